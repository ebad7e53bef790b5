// Stand-in for the MiPush receiver base (see MiPushClient). A push broadcast carries its message in
// the extra MESSAGE; onReceive hands it to the hook its action names: MESSAGE_ARRIVED to the arrived
// hook, RECEIVE_MESSAGE (the user opened the notification) to the clicked hook, ERROR (a command's
// result) to onCommandResult. The hooks are empty so that subclasses may call super.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The intent extra that holds the broadcast's MiPushMessage or MiPushCommandMessage. */
    public static final String MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(MESSAGE);
        if (message instanceof MiPushMessage && "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if (message instanceof MiPushMessage && "com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if (message instanceof MiPushCommandMessage && "com.xiaomi.mipush.ERROR".equals(intent.getAction())) {
            onCommandResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
