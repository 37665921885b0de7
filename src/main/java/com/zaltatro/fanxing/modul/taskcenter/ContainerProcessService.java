package com.zaltatro.fanxing.modul.taskcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Messenger;

import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessIpc;

/**
 * The service of the reward video's own process. Started with the app's Messenger
 * (CLIENT_MESSENGER), it answers with the handshake, after which the app asks it for the
 * business binders through ContainerProcessIpc. Binding it lets the app watch the process die.
 */
public class ContainerProcessService extends Service {

    private static ContainerProcessService instance;

    private final IBinder processBinder = new Binder();

    public static ContainerProcessService getInstance() {
        return instance;
    }

    /** The service's context, for the ads that the process builds. */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Messenger client = intent != null ? (Messenger) intent.getParcelableExtra("CLIENT_MESSENGER") : null;
        if (client != null) {
            ContainerProcessIpc.getInstance().setServerMessenger(client);
            ContainerProcessIpc.getInstance().requestHandshake();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return processBinder;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
