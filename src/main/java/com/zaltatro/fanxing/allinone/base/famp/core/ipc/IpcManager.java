package com.zaltatro.fanxing.allinone.base.famp.core.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;

/**
 * One Messenger a process. The host hands its binder to the mini-program process in the service
 * intent ("mp_host_iBinder"); the mini-program process answers with its own binder
 * ("ipc_iBinder"), so that each side can send to the other. Without a remote side (single
 * process) messages are delivered to this process's own handler.
 */
public class IpcManager {

    private static final String TAG = "FAMP";

    private static volatile IpcManager instance;

    private final Messenger localMessenger;
    private Messenger remoteMessenger;
    private final List<FampContextListener> listeners = new CopyOnWriteArrayList<>();

    private IpcManager() {
        localMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onReceive(msg);
            }
        });
    }

    public static IpcManager getInstance() {
        if (instance == null) {
            synchronized (IpcManager.class) {
                if (instance == null) {
                    instance = new IpcManager();
                }
            }
        }
        return instance;
    }

    /**
     * The binder that the host puts in the mini-program service's intent.
     */
    public IBinder getHostBinder(boolean supportMultiProcess) {
        return localMessenger.getBinder();
    }

    /**
     * The binder that the mini-program process sends back to the host.
     */
    public IBinder getLocalBinder(boolean supportMultiProcess) {
        return localMessenger.getBinder();
    }

    public synchronized void setRemoteBinder(IBinder binder) {
        remoteMessenger = binder == null ? null : new Messenger(binder);
    }

    /**
     * Sends to the other process, or to this process when there is none.
     */
    public void send(Message msg) {
        Messenger target;
        synchronized (this) {
            target = remoteMessenger != null ? remoteMessenger : localMessenger;
        }
        msg.replyTo = localMessenger;
        try {
            target.send(msg);
        } catch (RemoteException e) {
            FaLogger.debug(TAG, "IpcManager send failed: " + e);
            synchronized (this) {
                if (target == remoteMessenger) {
                    remoteMessenger = null;
                }
            }
        }
    }

    public void addListener(FampContextListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FampContextListener listener) {
        listeners.remove(listener);
    }

    public synchronized void release() {
        remoteMessenger = null;
    }

    private void onReceive(Message msg) {
        Bundle data = msg.getData();
        data.setClassLoader(AIDLDataTransporter.class.getClassLoader());
        AIDLDataTransporter transporter = data.getParcelable("ipc_iBinder");
        if (transporter != null && transporter.getContent() != null && transporter.getContent() != localMessenger.getBinder()) {
            // The mini-program process has started and handed over its binder.
            synchronized (this) {
                remoteMessenger = new Messenger(transporter.getContent());
            }
        }
        FaLogger.debug(TAG, "IpcManager receive id=" + data.getString("ipc_id") + " what=" + msg.what);
        for (FampContextListener listener : listeners) {
            listener.handleMessage(msg);
        }
    }
}
