/*
 * Runs startup work for an application whose lifecycle is delegated through the Tinker loader.
 * When the base context is attached it installs multidex support and then the Bugly Beta Tinker
 * hook. On creation it initialises preferences, messaging, crash handling, Bugly reporting and a
 * chained HTTP utility setup, in that order.
 */
package com.sysavan.smartmark.control.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.b.a.a.e;
import com.b.a.c.a.b_2;
import com.sysavan.smartmark.util.MessageUtil;
import com.sysavan.smartmark.util.PreferenceUtil;
import com.sysavan.smartmark.control.activity.common.CrashErrorActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class SMApplicationLike extends DefaultApplicationLike
{

    public SMApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFirst();
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base)
    {
        super.onBaseContextAttached(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded by
        // everything initFirst touches.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks)
    {
        // Delegates to the wrapped Application, because this class is not itself an Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private void initFirst() {
        PreferenceUtil.init(getApplication());
        MessageUtil.init(getApplication());
        CustomActivityOnCrash.a(getApplication());
        CustomActivityOnCrash.a(false);
        CustomActivityOnCrash.a(CrashErrorActivity.class);
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        com.b.a.a_2.a(getApplication());
        // Any exception from the chained setup is printed and swallowed, so startup continues
        // without it.
        try
        {
            // Each of the three 60*1000 arguments comes to 60000.
            com.b.a.a_2.a().d("OkHttpUtils").c(60*1000).a(60*1000).b(60*1000).a(
                    e.DEFAULT).a(-1L).a(new b_2());
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
