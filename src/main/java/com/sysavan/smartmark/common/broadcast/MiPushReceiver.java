/*
 * Handles Xiaomi push callbacks. An arriving notification posts a Range(-2) event through
 * EventPublisher. A clicked notification is routed by its messageType extra, which decides whether
 * the task, notice or course extra is parsed as JSON into MessageTaskExtra and which ids are kept.
 * If AppStatus reports the app running, the matching detail activity, or MainActivity for any
 * other type, is started directly; otherwise SplashActivity is started carrying every id. The
 * command and register callbacks only defer to the base class.
 */
package com.sysavan.smartmark.common.broadcast;

import android.content.Context;
import android.content.Intent;

import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.activity.SplashActivity;
import com.sysavan.smartmark.course.activity.CourseDetailActivity;
import com.sysavan.smartmark.message.activity.NoticeDetailActivity;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.message.model.MessageTaskExtra;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

import unnamed.AppStatus;
import unnamed.EventPublisher;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.Range;

/**
 * 小米推送方法处理
 */

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        EventPublisher.post(new Range(-2));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        // Without a context no activity can be started, so the click is dropped.
        if (context == null) {
            return;
        }
        // Each id starts null and stays null for types that don't carry it, so the intents below
        // may hold null extras.
        String messageType = null;
        String taskCode = null;
        String questionId = null;
        String noticeId = null;
        String courseTaskId=null;
        // Any failure here, such as missing extras or bad JSON, is logged and swallowed.
        // messageType is read before parsing, so a failure while parsing still routes by type,
        // with null ids.
        try {
            Map<String, String> map = message.getExtra();
            messageType = map.get("messageType");
            // Homework reads both taskCode and questionId from the task JSON, while notice and
            // course read only the id field of their own JSON.
            if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(messageType)) {
                String task = map.get("task");
                MessageTaskExtra messageTaskExtra = JsonUtils.fromJson(task, MessageTaskExtra.class);
                taskCode = messageTaskExtra.taskCode;
                questionId = messageTaskExtra.questionId;
            } else if (MessageListModel.MESSAGE_TYPE_NOTICE.equals(messageType)) {
                String notice = map.get("notice");
                MessageTaskExtra messageTaskExtra = JsonUtils.fromJson(notice, MessageTaskExtra.class);
                noticeId = messageTaskExtra.id;
            }else if(MessageListModel.MESSAGE_TYPE_COURSE.equals(messageType)){
                String notice = map.get("course");
                MessageTaskExtra messageTaskExtra = JsonUtils.fromJson(notice, MessageTaskExtra.class);
                courseTaskId=messageTaskExtra.id;
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        if (AppStatus.isAppRunning()) {
            Intent intent = new Intent();
            // NEW_TASK is needed because a receiver's context is not an Activity, and Android
            // refuses to start an activity from it without this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(messageType)) {
                intent.putExtra("QUESTION_ID", questionId);
                intent.putExtra("REFER_ID", taskCode);
                intent.setClass(context, QuestionDetailActivity.class);
            } else if (MessageListModel.MESSAGE_TYPE_NOTICE.equals(messageType)) {
                intent.putExtra("NOTICE_ID", noticeId);
                intent.setClass(context, NoticeDetailActivity.class);
            } else if(MessageListModel.MESSAGE_TYPE_COURSE.equals(messageType)){
                intent.putExtra("COURSE_TASK_ID", courseTaskId);
                intent.setClass(context, CourseDetailActivity.class);
            }
            else {
                intent.putExtra("IS_JUMP_MESSAGE_TAB", true);
                intent.setClass(context, MainActivity.class);
            }
            context.startActivity(intent);
        } else {
            // When the app is not running, the splash screen is started instead and receives every
            // id at once, with those not set for this type left null.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("", messageType);
            intent.putExtra("QUESTION_ID", questionId);
            intent.putExtra("REFER_ID", taskCode);
            intent.putExtra("NOTICE_ID", noticeId);
            intent.putExtra("COURSE_TASK_ID",courseTaskId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
    }
}
