/*
 * A process-wide list of activities. Each activity passes itself to addActivity, and exit()
 * finishes every one in the order added, then empties the list so a later exit() finishes none of
 * them twice.
 */
package com.galranex.wzjtyxzs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every activity that registered, so that exit() can finish them all.
 */
public class AppInstance {
    private static AppInstance instance = null;
    private List<Activity> activityList = new ArrayList<Activity>();

    private AppInstance() {
    }

    /**
     * Synchronized so two threads asking for the first time at once still share one instance.
     */
    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
