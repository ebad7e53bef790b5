/*
 * Handles a click on the settings screen by showing a confirmation toast and then placing the
 * support_qq string resource on the clipboard, with the work bracketed by enter and exit calls to
 * the NBS event trace engine.
 */
package com.sysavan.smartmark.control.activity.common;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.util.ClipboardUtils;
import com.sysavan.smartmark.ui.widget.ToastHelper;

@NBSInstrumented
class CopyQqClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CopyQqClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ToastHelper.getInstance().show("已复制QQ号到剪切板");
        ClipboardUtils.copyText(activity, activity.getString(R.string.support_qq));
        NBSEventTraceEngine.onClickEventExit();
    }
}
