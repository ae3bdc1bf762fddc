// Stand-in for the JPush Android SDK: only the members this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** Turns the stand-in's broadcasts (JPushInterface.ACTION_MESSAGE) back into callbacks. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        if (kind == null) return;
        switch (kind) {
            case "message": {
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra("msgId");
                m.message = intent.getStringExtra("message");
                m.extra = intent.getStringExtra("extra");
                onMessage(context, m);
                break;
            }
            case "notification_arrived":
            case "notification_opened": {
                NotificationMessage m = new NotificationMessage();
                m.msgId = intent.getStringExtra("msgId");
                m.notificationTitle = intent.getStringExtra("title");
                m.notificationContent = intent.getStringExtra("content");
                m.notificationExtras = intent.getStringExtra("extras");
                if (kind.equals("notification_arrived")) onNotifyMessageArrived(context, m);
                else onNotifyMessageOpened(context, m);
                break;
            }
            case "alias": {
                JPushMessage m = new JPushMessage();
                m.alias = intent.getStringExtra("alias");
                m.sequence = intent.getIntExtra("sequence", 0);
                // The alias step can't fail in this stub, so errorCode is always 0. The real SDK
                // reports failures through a non-zero code.
                m.errorCode = 0;
                onAliasOperatorResult(context, m);
                break;
            }
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {}

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {}

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {}
}
