/*
 * One process-wide registry of activities, created eagerly as a static final instance so
 * getAppManager needs no locking.
 */
package com.eldetia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the live activities on a stack: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so finishAllActivity can close the whole app screen stack.
 */
public class AppManager {
    private static final AppManager sInstance = new AppManager();

    private final Stack<Activity> mActivities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing first keeps the stack from holding the activity even when finish is skipped
        // below.
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // A copy, because each finish may come back through finishActivity.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop so the stack is empty even if an activity's own removal has not
        // run yet.
        mActivities.clear();
    }
}
