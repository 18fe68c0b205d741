/*
 * Process-wide registry of open activities, held as a stack in one eagerly built singleton;
 * callers add and remove activities, and exitApp finishes them all.
 */
package com.jalnevel.sale.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities so that all of them can be finished at once.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Second accessor for the same instance.
     */
    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so an activity that removes itself while finishing does not
        // disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes every activity; with killProcess the process ends as well.
     */
    public void exitApp(Context context, boolean killProcess) {
        finishAllActivity();
        if (killProcess) {
            // Runs only when asked; it ends this app's own process by its pid.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
