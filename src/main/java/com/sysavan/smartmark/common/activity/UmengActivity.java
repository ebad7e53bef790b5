package com.sysavan.smartmark.common.activity;

import android.os.Bundle;

import com.sysavan.smartmark.SMApp;

public abstract class UmengActivity extends FragmentSupportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses must call super.onCreate so the activity is added to SMApp. Pause and resume
        // are recorded after the framework callbacks.
        super.onCreate(savedInstanceState);
        SMApp.getInstance().addActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
