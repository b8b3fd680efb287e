package com.talrolor.jndaysmatter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrolor.jndaysmatter.MyApplication;

/**
 * Base of the app's screens. Subclasses set rootView to their layout root before
 * super.onCreate, so the activity and its root are registered together.
 */
public class BaseActivity extends AppCompatActivity {

    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getSurviveActivityList().add(this);
        // rootView is read at this point, so a subclass that sets it after calling super.onCreate
        // registers null.
        MyApplication.getInstance().getSurviveRootViewList().add(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getSurviveActivityList().remove(this);
        // Removal matches the current rootView, so rootView should not be reassigned after
        // onCreate.
        MyApplication.getInstance().getSurviveRootViewList().remove(rootView);
    }
}
