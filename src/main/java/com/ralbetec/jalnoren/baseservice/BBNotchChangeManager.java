/*
 * Singleton that passes safe-area insets to registered listeners in registration order;
 * BaseActivity calls notifyNotchChange each time it recomputes them. Copy-on-write storage lets a
 * listener add or remove listeners during a notification without changing the pass in progress.
 */
package com.ralbetec.jalnoren.baseservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 刘海区域变化的分发：BaseActivity 测得刘海后通知所有监听者
 */
public class BBNotchChangeManager {
    private static final BBNotchChangeManager INSTANCE = new BBNotchChangeManager();
    private final List<NotchChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static BBNotchChangeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(NotchChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NotchChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyNotchChange(int left, int top, int right, int bottom) {
        for (NotchChangeListener listener : listeners) {
            listener.onNotchChange(left, top, right, bottom);
        }
    }

    public interface NotchChangeListener {
        void onNotchChange(int left, int top, int right, int bottom);
    }
}
