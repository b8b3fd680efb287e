/*
 * Drives the feedback journey against a local backend under Robolectric. Tab 2 of the main screen
 * opens the feedback form, and three incomplete submissions each show a toast and start nothing. A
 * complete one is sent to the backend, whose recorded feedback the test reads back. The success
 * screen's button must then finish both the form and itself and leave only the first tab visible.
 * The backend is started in setUp and stopped, after the main screen, in tearDown.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myfragment.MyMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

/** J12: feedback from the Me tab, its checks, saving at the backend and the way back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private BackendServer server;
    /**
     * Kept in a field so tearDown can pause, stop and destroy the main screen after the assertions
     * have run.
     */
    private ActivityController<SunMainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        mainScreen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void feedbackIsCheckedSavedAndLeadsBackToTheFirstTab() throws Exception {
        mainScreen = Robolectric.buildActivity(SunMainActivity.class).setup();
        SunMainActivity main = mainScreen.get();
        // Tab 2 is the Me tab holding the feedback entry; idling the looper lets its fragment
        // build its views before findViewById looks for them.
        main.navigationBar.selectTab(2, false);
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.l_yijian).performClick();
        // Robolectric only queues the click's intent, so the test replays it into a fresh form
        // activity.
        MyYijianActivity form = Robolectric.buildActivity(MyYijianActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText problem = form.findViewById(R.id.et_problem);
        EditText contact = form.findViewById(R.id.et_contact_info);

        submit(form, "请填写问题说明");
        problem.setText("月份标");
        // Three characters give the counter 3/500, and three is still under the minimum the next
        // toast names.
        assertEquals("3/500", ((TextView) form.findViewById(R.id.tv_problem_num)).getText().toString());
        submit(form, "问题说明字数不得少于5个");
        problem.setText("日历翻页后月份标题不变");
        submit(form, "请填写联系方式");
        // None of the three rejected submissions may reach the backend.
        assertTrue(server.feedback().isEmpty());

        // tv_type3 picks the type the backend must then record as 产品建议.
        form.findViewById(R.id.tv_type3).performClick();
        contact.setText("13800000000");
        form.findViewById(R.id.tv_submit).performClick();
        // The success screen starts only after the backend answers, so a single idle is not
        // enough; the wait ends once an activity is queued.
        TestBackend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject saved = server.feedback().get(0);
        assertEquals("产品建议", saved.get(MyInterF.submitProblem.type).getAsString());
        assertEquals("日历翻页后月份标题不变", saved.get(MyInterF.submitProblem.feedbackContennt).getAsString());
        assertEquals("13800000000", saved.get(MyInterF.submitProblem.contactInformation).getAsString());
        Intent toSuccess = shadowOf(form).getNextStartedActivity();
        assertEquals(MyYijianSuccActivity.class.getName(), toSuccess.getComponent().getClassName());

        // 返回首页 closes the form and itself and shows the main screen's first tab.
        MyYijianSuccActivity success = Robolectric.buildActivity(MyYijianSuccActivity.class, toSuccess).setup().get();
        success.findViewById(R.id.tv_tomain).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertTrue(success.isFinishing());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Every fragment except MyMainFragment must be hidden; the class name labels a failing
            // assertion.
            assertEquals(tab.getClass().getSimpleName(), !(tab instanceof MyMainFragment), tab.isHidden());
        }
        assertFalse(main.isFinishing());
    }

    /** Submits an incomplete form: its message shows and nothing is sent. */
    private static void submit(MyYijianActivity form, String message) {
        form.findViewById(R.id.tv_submit).performClick();
        // Idling lets the toast post before its text is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // peek leaves the queue untouched, so a later call on the same form still sees what was
        // started.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }
}
