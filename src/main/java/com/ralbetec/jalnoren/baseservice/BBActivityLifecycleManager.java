/*
 * Keeps a list of live activities ordered so that the last entry is the most recently resumed one.
 * Creation appends, resume moves the activity to the end, and destruction removes it.
 * getTopActivity reads that last entry. The copy-on-write list lets callbacks and readers on other
 * threads use it without extra locking.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面生命周期：记录已创建、未销毁的Activity
 */
public class BBActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final BBActivityLifecycleManager instance = new BBActivityLifecycleManager();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private Application registered;

    public static BBActivityLifecycleManager getInstance() {
        return instance;
    }

    /**
     * Registering the same Application again does nothing, so callbacks are not delivered twice. A
     * different Application resets the list before registering.
     */
    public synchronized void registerLifecycle(Application application) {
        // 每个Application只注册一次
        if (registered != application) {
            registered = application;
            activities.clear();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 最上层的Activity，没有时为null
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before adding keeps each activity in the list at most once. For example,
        // creating A then B gives [A, B]; resuming A then gives [B, A], so A is on top.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
