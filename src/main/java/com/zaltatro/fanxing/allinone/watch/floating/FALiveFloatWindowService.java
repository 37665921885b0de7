package com.zaltatro.fanxing.allinone.watch.floating;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveBusiness;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;

/**
 * Holds the live floating window while floating is on. While it runs, the manager's window
 * events are delivered (queued ones first); a bound client gets the window through LocalBinder.
 * Started with a room (the extras of LiveFloatParams), it floats that room's live
 * (FloatingLiveBusiness) until the window closes, which stops the service.
 */
public class FALiveFloatWindowService extends Service {

    private final IBinder binder = new LocalBinder();
    private LiveFloatWindow floatWindow;
    private FloatingLiveBusiness business;

    public class LocalBinder extends Binder {
        public LiveFloatWindow getFloatWindow() {
            return floatWindow;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatWindow = new LiveFloatWindow(this);
        floatWindow.attachToken(FloatingLiveManager.getInstance().getTopWindowToken());
        EventBus2.getDefault().register(floatWindow);
        FloatingLiveManager manager = FloatingLiveManager.getInstance();
        manager.setEventReady(true);
        manager.flushPendingEvents();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("ROOM_ID")) {
            if (business != null) {
                business.destroy();
            }
            FloatingLiveManager.getInstance().setFloatingEnabled(true);
            business = new FloatingLiveBusiness(this, new FloatingCloseCallback() {
                @Override
                public void onClose() {
                    stopSelf();
                }
            });
            business.startFloat(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.destroy();
            business = null;
            FloatingLiveManager.getInstance().setFloatingEnabled(false);
        }
        FloatingLiveManager.getInstance().setEventReady(false);
        EventBus2.getDefault().unregister(floatWindow);
        floatWindow.release();
        super.onDestroy();
    }
}
