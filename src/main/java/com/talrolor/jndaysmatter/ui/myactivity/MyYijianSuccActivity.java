/*
 * Confirmation page shown after feedback is saved. Both buttons first finish every live
 * MyYijianActivity from the application's activity list, so the user does not return to the
 * submitted form. The home button also switches the main screen to its first tab, and then this
 * page finishes.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.AcYijianSuccBinding;
import com.talrolor.jndaysmatter.ui.BaseActivity;

public class MyYijianSuccActivity extends BaseActivity implements View.OnClickListener {
    private AcYijianSuccBinding acYijianSuccBinding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyYijianSuccActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        acYijianSuccBinding = DataBindingUtil.setContentView(this, R.layout.ac_yijian_succ);
        // rootView is set before super.onCreate, so it is in place when the base class's onCreate
        // runs.
        rootView = acYijianSuccBinding.myRoot;
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        acYijianSuccBinding.pcBack.setOnClickListener(this);
        acYijianSuccBinding.tvTomain.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pc_back) {
            // Walks the application's list of live activities; finishing the form here means going
            // back leads past it, not to it.
            for (Activity ac : MyApplication.getInstance().getSurviveActivityList()) {
                if (ac instanceof MyYijianActivity) {
                    ac.finish();
                }
            }
            finish();
        } else if (view.getId() == R.id.tv_tomain) {
            // Same loop as the back button, with SunMainActivity also checked on each pass.
            for (Activity ac : MyApplication.getInstance().getSurviveActivityList()) {
                if (ac instanceof MyYijianActivity) {
                    ac.finish();
                }
                // Switches the main screen to its first tab before closing, so the user lands there.
                if (ac instanceof SunMainActivity) {
                    ((SunMainActivity) ac).navigationBar.selectTab(0, false);
                }
            }
            finish();
        }
    }
}
