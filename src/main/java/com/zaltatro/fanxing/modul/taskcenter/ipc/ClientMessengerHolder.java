package com.zaltatro.fanxing.modul.taskcenter.ipc;

import android.os.IBinder;
import android.os.Messenger;

/**
 * The reward video process's ends of its link with the app's main process: the messenger that the
 * main process sent when it started the service, and the service's own binder.
 */
public class ClientMessengerHolder {

    private static final ClientMessengerHolder INSTANCE = new ClientMessengerHolder();

    private Messenger clientMessenger;
    private IBinder serviceBinder;

    private ClientMessengerHolder() {
    }

    public static ClientMessengerHolder getInstance() {
        return INSTANCE;
    }

    public void setClientMessenger(Messenger clientMessenger) {
        this.clientMessenger = clientMessenger;
    }

    public void setServiceBinder(IBinder serviceBinder) {
        this.serviceBinder = serviceBinder;
    }
}
