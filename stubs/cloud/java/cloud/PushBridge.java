// Part of the cloud stand-in (see Cloud.java): the cloud's pushes reach this phone through the JPush
// stand-in, for the user whose id the app registered as its alias.
package cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

public class PushBridge {
    public static void connect(Cloud cloud, Context app) {
        Handler main = new Handler(Looper.getMainLooper());
        cloud.pushSink = (userId, title, content, extra, notification) -> main.post(() -> {
            String alias = app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null);
            if (!String.valueOf(userId).equals(alias)) return;
            if (notification) JPushInterface.deliverNotification(app, title, content, extra);
            else JPushInterface.deliverCustomMessage(app, content, extra);
        });
    }
}
