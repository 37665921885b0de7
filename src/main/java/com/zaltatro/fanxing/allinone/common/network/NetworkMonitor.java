/*
 * One shared instance keeps its listeners in a copy-on-write list. The receiver is registered on
 * the app context when the first listener arrives and unregistered when the list empties; each
 * broadcast reads the active network and tells every listener. add and remove are synchronized so
 * that receiving stays in step with the list, and register and unregister simply forward to them.
 */
package com.zaltatro.fanxing.allinone.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.fanxing.allinone.AppEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the device's network changes. It listens to the system's connectivity
 * broadcast while it has listeners, and stops when the last one goes.
 */
public class NetworkMonitor {
    private static final NetworkMonitor sInstance = new NetworkMonitor();

    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // info is null when there is no active network or no ConnectivityManager.
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // Iterating the copy-on-write list uses a snapshot, so a listener that removes itself
            // mid-loop does not break the loop.
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(info);
            }
        }
    };
    private boolean receiving;

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    public synchronized void addListener(NetworkListener listener) {
        // Null and duplicate listeners are ignored, so a single remove drops a listener
        // completely.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!receiving) {
            AppEnv.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiving = true;
        }
    }

    public synchronized void removeListener(NetworkListener listener) {
        listeners.remove(listener);
        // Removing an unknown listener while others remain keeps the receiver registered.
        if (receiving && listeners.isEmpty()) {
            AppEnv.getContext().unregisterReceiver(receiver);
            receiving = false;
        }
    }

    public void register(NetworkListener listener) {
        addListener(listener);
    }

    public void unregister(NetworkListener listener) {
        removeListener(listener);
    }
}
