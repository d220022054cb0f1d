package com.brinelor.zczc.config;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities so that all of them can be closed at once.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void popAllActivity() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
