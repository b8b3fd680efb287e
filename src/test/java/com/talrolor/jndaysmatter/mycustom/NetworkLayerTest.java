/*
 * Runs EasyHttp requests through MyOwnSimpleCallBack against a BackendServer that each test starts
 * fresh from a JSON data file. The tests check four outcomes: a good answer parses into its bean,
 * a rejected token reaches onError with the server's code, a stopped server reaches onError with a
 * negative code, and an answer for a destroyed lifecycle owner never reaches onSuccess. EasyHttp
 * is one shared instance, so the base URL and any common headers set here carry over to later
 * requests. Each result lands in an AtomicReference, and waitFor polls it while idling the main
 * looper.
 */
package com.talrolor.jndaysmatter.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.talrolor.jndaysmatter.beaninternet.BeianhaoBean;
import com.talrolor.jndaysmatter.beaninternet.PrivacyEntity;
import com.talrolor.jndaysmatter.beaninternet.ProblemEntity;
import com.talrolor.jndaysmatter.beaninternet.VipEntity;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/**
 * EasyHttp and MyOwnSimpleCallBack against the backend stand-in on 127.0.0.1:18080.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /**
     * Set to null by a test that stops it early, so tearDown does not stop it a second time.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The relative path resolves against the working directory of the test run.
        server = BackendServer.start(18080, Paths.get("stubs/backendstub/backend-data.json"));
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:18080");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Skips the stop when a test has already stopped the server and cleared this field.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void productBaseAnswerParsesIntoItsBean() throws Exception {
        // A mutable holder that the anonymous callback can fill, since captured locals must be
        // effectively final.
        AtomicReference<PrivacyEntity> answer = new AtomicReference<>();
        EasyHttp.post("/renren-api/api/getAppProductBase")
                .json(MyInterF.getPosivacyAndUser.packAgeName, "com.talrolor.jndaysmatter")
                .json(MyInterF.getPosivacyAndUser.type, 1)
                .execute(new MyOwnSimpleCallBack<PrivacyEntity>(context) {
                    @Override
                    public void onSuccess(PrivacyEntity entity) {
                        answer.set(entity);
                    }
                });
        // Returns after five seconds even without an answer, and the get() below then throws
        // instead of failing an assertion.
        waitFor(() -> answer.get() != null);

        assertEquals("http://127.0.0.1:18080/page/privacy", answer.get().getData());
    }

    @Test
    public void wrongTokenReachesOnErrorAsExpired() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "not-a-token");
        // This goes onto the shared instance, so the header also travels with later requests from
        // it.
        EasyHttp.getInstance().addCommonHeaders(headers);
        AtomicReference<ApiException> error = new AtomicReference<>();
        EasyHttp.post("/renren-api/api/vipInfo")
                .execute(new MyOwnSimpleCallBack<VipEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // The base class's own error handling runs first, as in the app, and only
                        // then is the error recorded.
                        super.onError(e);
                        error.set(e);
                    }

                    @Override
                    public void onSuccess(VipEntity entity) {
                    }
                });
        waitFor(() -> error.get() != null);

        // Expects the server's own error code to come through getCode.
        assertEquals(10020, error.get().getCode());
    }

    @Test
    public void stoppedServerReachesOnError() throws Exception {
        server.stop();
        // Cleared so that tearDown does not stop the server again.
        server = null;
        AtomicReference<ApiException> error = new AtomicReference<>();
        EasyHttp.post("/renren-api/api/getAppInfo")
                .json(MyInterF.getBeianhao.packageName, "com.talrolor.jndaysmatter")
                .execute(new MyOwnSimpleCallBack<BeianhaoBean>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // Unlike the token test, super.onError is not called here.
                        error.set(e);
                    }

                    @Override
                    public void onSuccess(BeianhaoBean entity) {
                    }
                });
        waitFor(() -> error.get() != null);

        // Only the sign is checked, because a failed connection is expected to give a negative
        // code.
        assertTrue(error.get().getCode() < 0);
    }

    @Test
    public void answerForDestroyedOwnerIsDropped() throws Exception {
        Owner owner = new Owner();
        // The owner is live while the request is sent.
        owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        AtomicReference<ProblemEntity> answer = new AtomicReference<>();
        EasyHttp.post("/renren-api/api/appUser/feedback/save")
                .bindLife(owner)
                .json(MyInterF.submitProblem.feedbackContennt, "打不开")
                .execute(new MyOwnSimpleCallBack<ProblemEntity>(context) {
                    @Override
                    public void onSuccess(ProblemEntity entity) {
                        answer.set(entity);
                    }
                });
        // Destroyed before any answer can be delivered.
        owner.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        // Waiting for the server to record the feedback proves that the request went out despite
        // the destroyed owner.
        waitFor(() -> server.feedback().size() == 1);
        // A further 500 ms of idling gives any late delivery time to reach onSuccess, so the null
        // check below is not passing only because it ran too early.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("打不开", server.feedback().get(0).get("feedbackContennt").getAsString());
        assertNull(answer.get());
    }

    /**
     * A minimal LifecycleOwner whose state the test sets by hand.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Stops as soon as done holds, or after 5000 ms without failing, which is about 250 passes of
     * idle plus a 20 ms sleep.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
