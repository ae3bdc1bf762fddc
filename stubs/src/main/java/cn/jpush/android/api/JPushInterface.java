// Stand-in for the JPush Android SDK: only the members this app calls.
// A plain local push service: it keeps the registration id and the alias in SharedPreferences and
// hands messages to the app's receiver as an explicit-package broadcast with action ACTION_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    /** The app's JPushMessageReceiver must be declared in the manifest with this action. */
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static boolean debugMode;

    /**
     * The flag is stored, but nothing in this stub reads it. In the real SDK it turns on the SDK's
     * debug logging.
     */
    public static void setDebugMode(boolean debug) { debugMode = debug; }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("registration_id")) {
            // The id is made up locally, whereas the real SDK gets its registration id from the
            // JPush server after registering.
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (context == null) return;
        prefs(context).edit().putString("alias", alias).apply();
        context.sendBroadcast(intent(context, "alias").putExtra("alias", alias).putExtra("sequence", sequence));
    }

    public static void deleteAlias(Context context, int sequence) {
        if (context == null) return;
        prefs(context).edit().remove("alias").apply();
        context.sendBroadcast(intent(context, "alias").putExtra("sequence", sequence));
    }

    /** Delivers a custom message: the receiver's onMessage gets a CustomMessage with this extra. */
    public static void deliverCustomMessage(Context context, String message, String extra) {
        context.sendBroadcast(intent(context, "message").putExtra("message", message).putExtra("extra", extra));
    }

    /** Delivers a notification: the receiver's onNotifyMessageArrived gets it. */
    public static void deliverNotification(Context context, String title, String content, String extrasJson) {
        // Only the app's receiver hears about it: unlike the real SDK, this stub never shows a
        // system notification.
        NotificationMessage m = new NotificationMessage();
        m.notificationTitle = title;
        m.notificationContent = content;
        m.notificationExtras = extrasJson;
        send(context, "notification_arrived", m);
    }

    /** Reports that the user opened a notification: the receiver's onNotifyMessageOpened gets it. */
    public static void openNotification(Context context, NotificationMessage m) {
        send(context, "notification_opened", m);
    }

    private static void send(Context context, String kind, NotificationMessage m) {
        context.sendBroadcast(intent(context, kind).putExtra("msgId", m.msgId).putExtra("title", m.notificationTitle)
                .putExtra("content", m.notificationContent).putExtra("extras", m.notificationExtras));
    }

    private static Intent intent(Context context, String kind) {
        return new Intent(ACTION_MESSAGE).setPackage(context.getPackageName()).putExtra("kind", kind)
                .putExtra("msgId", Long.toString(System.currentTimeMillis()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }
}
