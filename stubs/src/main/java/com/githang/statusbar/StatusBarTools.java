// Stand-in for the status-bar-compat library (com.githang.statusbar): the status bar height.
package com.githang.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarTools {
    /** The system's status_bar_height in pixels; 0 when unknown or context is null. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
