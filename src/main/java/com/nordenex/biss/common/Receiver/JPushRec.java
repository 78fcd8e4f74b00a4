/*
 * Handles JPush broadcast intents by action. A custom message becomes an EventMessage posted on
 * the default EventBus, and a received notification has its title logged. Registration intents are
 * ignored, and opened or unknown actions are only logged.
 */
package com.nordenex.biss.common.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordenex.biss.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class JPushRec extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 注册事件不做处理

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d("JPush", "接受到推送下来的消息 ");
            EventMessage msg = new EventMessage();
            // Subscribers always get this fixed text, never the pushed message's own content.
            msg.setText("事件01");
            EventBus.getDefault().post(msg);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d("JPush", "接受到推送下来的通知 ");

            handleNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d("JPush", "用户点击打开了通知");

        } else {
            LogUtils.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }
    private void handleNotification(Context context, Bundle bundle) {
        // Reads only the title extra from the bundle and logs it; nothing is shown to the user
        // here.
        LogUtils.d("JPush", " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
    }
}
