/*
 * Singleton lifecycle callback that counts started activities and reports app foreground changes
 * to its listeners. register hooks it into one Application. onActivityStarted and
 * onActivityStopped move the count, notifying true when it leaves 0 and false when it returns to
 * 0. The other lifecycle callbacks are empty.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台：按已启动（可见）的Activity计数，在0和1之间变化时通知监听器
 */
public class ForegroundStateManager implements Application.ActivityLifecycleCallbacks {

    private static final ForegroundStateManager instance = new ForegroundStateManager();
    /**
     * Copy-on-write, so a listener can be added while a notification loop is running without a
     * ConcurrentModificationException.
     */
    private final List<ForegroundStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Application registered;
    /**
     * Number of activities between onStart and onStop. It changes only in the start and stop
     * callbacks and is reset by register.
     */
    private int startedCount;

    public static ForegroundStateManager getInstance() {
        return instance;
    }

    public synchronized void register(Application application) {
        // 每个Application只注册一次
        if (registered != application) {
            registered = application;
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        // Duplicate listeners, as judged by equals, are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyAppForeground(boolean isForeground) {
        for (ForegroundStateChangeListener listener : listeners) {
            listener.onAppForegroundStateChange(isForeground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so going from 0 to 1 reports foreground once and
        // going from 1 to 2 reports nothing.
        if (startedCount++ == 0) {
            notifyAppForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps the count from going negative when a stop arrives with no matching
        // start, such as for an activity started before register. For example, 2 to 1 is silent
        // and 1 to 0 reports background.
        if (startedCount > 0 && --startedCount == 0) {
            notifyAppForeground(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Listeners get true on entering the foreground and false on leaving it, through
     * onAppForegroundStateChange.
     */
    public interface ForegroundStateChangeListener {
        void onAppForegroundStateChange(boolean isForeground);

        void onProcessForegroundStateChange(boolean isForeground);
    }
}
