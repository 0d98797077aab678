/*
 * Holds one list of activities, shared through getInstance(), in the order callers push them and
 * trimmed by remove. Every method locks the instance. The list is only as current as the push and
 * remove calls made on it.
 */
package com.dz.module.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live pages in creation order: index 0 is the oldest, the top is the last pushed.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * The list is created with the instance, so there is nothing more to set up.
     */
    public void init() {
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        // Removes the first equal entry. An activity that was never pushed is ignored, and one
        // pushed twice stays in the list once.
        activities.remove(activity);
    }

    public synchronized int size() {
        return activities.size();
    }

    public synchronized Activity getActivity(int index) {
        // Throws for an index outside 0 to size()-1. size() and getActivity() lock separately, so
        // the list can change between the two calls during a loop.
        return activities.get(index);
    }

    /**
     * @return the last pushed activity, or null when none is live
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
