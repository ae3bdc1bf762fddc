// Stand-in for the JPush Android SDK: only the members this app calls.
package cn.jpush.android.api;

/** A notification handed to the app's JPushMessageReceiver. */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the notification's extras. */
    public String notificationExtras;
}
