// Stand-in for the JPush Android SDK: only the members this app calls.
package cn.jpush.android.api;

/** Result of setAlias (alias set) or deleteAlias (alias null). */
public class JPushMessage {
    public String alias;
    public int errorCode;
    public int sequence;
}
