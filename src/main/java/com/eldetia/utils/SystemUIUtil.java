/*
 * Makes the status bar fully transparent with BarUtils, then sets an alpha-zero colour through
 * StatusBarCompat, which also picks light or dark icons from the flag.
 */
package com.eldetia.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;
import com.githang.statusbar.StatusBarCompat;

public class SystemUIUtil {
    /**
     * 设置状态栏全透明
     */
    public static void transparentStatusBar(Activity activity, boolean isLightStatusBar) {
        BarUtils.transparentStatusBar(activity);
        StatusBarCompat.setStatusBarColor(activity, 0x00000000, isLightStatusBar);
    }
}
