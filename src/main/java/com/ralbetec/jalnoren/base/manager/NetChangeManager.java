/*
 * Singleton receiver for the connectivity-change broadcast. For each broadcast it works out the
 * active network type once and passes it, with the context and intent, to every registered
 * listener. register attaches it to a Context, and addListener collects listeners without
 * duplicates.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化：接收系统的网络广播，分发给已注册的监听器
 */
public class NetChangeManager extends BroadcastReceiver {

    private static final NetChangeManager instance = new NetChangeManager();
    private final List<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The Context last passed to register, used only to skip repeat registration with that same
     * Context.
     */
    private Context registered;

    public static NetChangeManager getInstance() {
        return instance;
    }

    public synchronized void register(Context context) {
        // A repeat call with the same Context is ignored. A different Context registers the
        // receiver again on that Context.
        if (registered != context) {
            registered = context;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void addListener(NetWorkChangeListener listener) {
        // Equal listeners are added only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * netChangeType 为当前网络的类型（ConnectivityManager.TYPE_*），无网络时为 -1
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network counts. A network that is present but not connected gives -1,
        // while a connected Wi-Fi network gives ConnectivityManager.TYPE_WIFI, which is 1.
        int netChangeType = info != null && info.isConnected() ? info.getType() : -1;
        // Listeners run on the thread that delivers the broadcast, which is the main thread for a
        // receiver registered without a Handler.
        for (NetWorkChangeListener listener : listeners) {
            listener.onNetChange(context, intent, netChangeType);
        }
    }

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int netChangeType);
    }
}
