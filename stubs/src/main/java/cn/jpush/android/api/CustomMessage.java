// Stand-in for the JPush Android SDK: only the members this app calls.
package cn.jpush.android.api;

/** A custom (in-app) message handed to the app's JPushMessageReceiver. */
public class CustomMessage {
    public String messageId;
    public String message;
    /** JSON text of the message's extras. */
    public String extra;
}
