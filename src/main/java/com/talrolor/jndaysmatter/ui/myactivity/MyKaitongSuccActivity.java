/*
 * Shows a success screen with a back button and a button that returns to the home tab, closing the
 * member center screens on the way.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.AcKaitongSuccBinding;
import com.talrolor.jndaysmatter.ui.BaseActivity;

public class MyKaitongSuccActivity extends BaseActivity implements View.OnClickListener {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyKaitongSuccActivity.class);
        context.startActivity(intent);
    }

    private AcKaitongSuccBinding acKaitongSuccBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in MyEventDetActivity, the binding and rootView are set before super.onCreate.
        acKaitongSuccBinding = DataBindingUtil.setContentView(MyKaitongSuccActivity.this, R.layout.ac_kaitong_succ);
        rootView = acKaitongSuccBinding.myRoot;
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        acKaitongSuccBinding.pcBack.setOnClickListener(this);
        acKaitongSuccBinding.tToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pc_back) {
            finish();
        } else if (view.getId() == R.id.t_to_main) {
            // Walks every surviving activity: SunMainActivity is switched to tab 0 with false as
            // the second argument, and both member center screens are finished. This screen
            // finishes last, leaving the main screen on its first tab.
            for (Activity activity : MyApplication.getInstance().getSurviveActivityList()) {
                //回到首页标签
                if (activity instanceof SunMainActivity) {
                    ((SunMainActivity) activity).navigationBar.selectTab(0, false);
                }
                //关闭会员中心界面
                if (activity instanceof MemberCenter2Activity) {
                    activity.finish();
                }
                if (activity instanceof MemberCenterActivity) {
                    activity.finish();
                }
            }
            finish();
        }
    }
}
