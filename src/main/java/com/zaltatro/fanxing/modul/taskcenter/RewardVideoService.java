/*
 * Runs reward video ads for clients in other processes. Through the AIDL binder, clients register
 * callbacks and request an ad, and the ad manager's events come back through RewardAdCallback to
 * be sent on to every registered client. A 10-second timeout on the main-thread Handler reports
 * onRewardTimeout unless a load, show, reward or error event cancels it first. pendingReward makes
 * the finishing step, which marks the status and stops the ad, run once per request, on reward or
 * on timeout. Activities created in the process are tracked weakly and finished on destroy, after
 * which the service kills its own process.
 */
package com.zaltatro.fanxing.modul.taskcenter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.modul.taskcenter.ad.RewardAdCallback;
import com.zaltatro.fanxing.modul.taskcenter.ad.RewardAdInitializer;
import com.zaltatro.fanxing.modul.taskcenter.ad.RewardAdManager;
import com.zaltatro.fanxing.modul.taskcenter.ipc.ClientMessengerHolder;
import com.zaltatro.fanxing.remote.aidl.IRewardVideoCallback;
import com.zaltatro.fanxing.remote.aidl.IRewardVideoService;
import com.qq.e.tg.cfg.MultiProcessFlag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RewardVideoService extends Service implements RewardAdCallback {
    private static final String TAG = RewardVideoService.class.getSimpleName();
    /**
     * Holds client callbacks across processes and drops those whose process dies; every broadcast
     * pairs beginBroadcast with finishBroadcast.
     */
    private RemoteCallbackList<IRewardVideoCallback> callbacks = new RemoteCallbackList<>();
    private RewardAdManager rewardAd;
    /**
     * Weak references, so the list does not keep activities in memory.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * True from startRewardAd until broadcastRewardState runs its finishing step; onAdLoaded,
     * onAdShown and onError leave it set.
     */
    private boolean pendingReward;
    /**
     * Created during construction, so it posts to the main looper the service is built on.
     */
    private Handler handler = new Handler();
    private Runnable timeoutTask = () -> notifyAdTimeout();

    /**
     * Passing false sends onRewardTimeout to every client and, if a request is still pending, ends
     * it.
     */
    private void notifyAdTimeout() {
        broadcastRewardState(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Every bind gets this same stub; its methods pass straight on to the service's own methods.
     */
    private IRewardVideoService.Stub binder = new IRewardVideoService.Stub() {
        @Override
        public void registerCallback(IRewardVideoCallback callback) throws RemoteException {
            callbacks.register(callback);
        }

        @Override
        public void unregisterCallback(IRewardVideoCallback callback) throws RemoteException {
            callbacks.unregister(callback);
        }

        @Override
        public void loadAndShowAd(int type, int adId, String idx) throws RemoteException {
            FaLogger.debug(TAG, "loadAndShowAd");
            startRewardAd(type, adId, idx);
        }

        @Override
        public void setAdPosition(int adId) throws RemoteException {
            RewardVideoService.this.setAdPosition(adId);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        FaLogger.debug(TAG, "onCreate");
        // Sets the ad library's multi-process flag before any ad is built here.
        MultiProcessFlag.setMultiProcess(true);
        // Registered here so that each activity created in the application from now on is recorded
        // for finishActivities.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FaLogger.debug(TAG, "onStartCommand");
        // Runs the ad initializer on every start command.
        RewardAdInitializer.init();
        if(intent!=null){
            // The client's Messenger from the CLIENT_MESSENGER extra and this binder are stored in
            // the shared holder; a null intent skips this step.
            Messenger clientMessenger = intent.getParcelableExtra("CLIENT_MESSENGER");
            ClientMessengerHolder.getInstance().setClientMessenger(clientMessenger);
            ClientMessengerHolder.getInstance().setServiceBinder(binder);
        }
        // START_NOT_STICKY: once killed, the system does not recreate the service until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaLogger.debug(TAG, "onDestroy");
        finishActivities();
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        // Killing its own process last ends everything still running in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes and removes each activity that is still reachable; entries that are null or already
     * cleared stay in the list.
     */
    public void finishActivities() {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while(it.hasNext()){
            WeakReference<Activity> wr = it.next();
            if (wr != null) {
                Activity ah = wr.get();
                if (ah != null) {
                    ah.finish();
                    it.remove();
                }
            }
        }
    }

    public void startRewardAd(int type, int adId, String idx) {
        // pendingReward marks an ad in progress. If no load, show, onRewarded or onError event
        // arrives within 10000 ms, the timeout reports failure.
        pendingReward = true;
        //激励视频超时处理
        handler.postDelayed(timeoutTask, 10000);
        // Replaces any previous manager, so stopAd, setAdStatus and setAdPosition act only on the
        // newest request.
        rewardAd = new RewardAdManager.Builder(this)
                .setType(type)
                .setAd(adId, idx)
                .build();
        // showRewardAd installs this service as the callback before showing, so ad events reach
        // the handlers below.
        showRewardAd();
    }

    /**
     * true sends onRewarded and false sends onRewardTimeout. A RemoteException from one client is
     * printed and the loop goes on to the rest. The finishing step runs only while a request is
     * pending, so whichever of reward or timeout comes first closes the request.
     */
    private void broadcastRewardState(boolean state){
        if (callbacks != null) {
            // beginBroadcast returns how many clients this snapshot holds; getBroadcastItem is
            // valid only until finishBroadcast.
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    if(state){
                        callbacks.getBroadcastItem(j).onRewarded();
                    }
                    else{
                        callbacks.getBroadcastItem(j).onRewardTimeout();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }

        if(pendingReward) {
            pendingReward = false;
            setAdStatus(true);
            stopAd();
        }
    }

    /**
     * 展示激励视频
     */
    public void showRewardAd() {
        if (rewardAd != null) {
            rewardAd.setCallback(this);
            rewardAd.show();
        }
    }

    /**
     * 停止激励视频
     */
    public void stopAd() {
        if (rewardAd != null) {
            rewardAd.stop();
        }
    }

    /**
     * 设置激励视频状态
     * @param status 激励状态
     */
    public void setAdStatus(boolean status) {
        if (rewardAd != null) {
            rewardAd.setStatus(status);
        }
    }

    public void setAdPosition(int position) {
        if (rewardAd != null) {
            rewardAd.setPosition(position);
        }
    }

    /**
     * Cancels only the timeout; pendingReward stays set for the reward that may follow.
     */
    @Override
    public void onAdLoaded() {
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onAdShown() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Marks the status true before telling clients the ad closed.
     */
    @Override
    public void onAdClosed() {
        setAdStatus(true);
        if (callbacks != null) {
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    callbacks.getBroadcastItem(j).onAdClosed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onAdClicked() {
        if (callbacks != null) {
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    callbacks.getBroadcastItem(j).onAdClicked();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onRewarded() {
        handler.removeCallbacks(timeoutTask);
        // The timeout is removed first so it cannot report a failure after this reward.
        broadcastRewardState(true);
    }

    @Override
    public void onAdExposed() {}

    @Override
    public void onVideoCompleted() {}

    @Override
    public void onVideoCached() {
        if (callbacks != null) {
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    callbacks.getBroadcastItem(j).onVideoCached();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onStatusMessage(String msg) {
        if (callbacks != null) {
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    callbacks.getBroadcastItem(j).onStatusMessage(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Cancels the timeout without clearing pendingReward, so no onRewardTimeout follows the
        // error.
        handler.removeCallbacks(timeoutTask);
        if (callbacks != null) {
            int i = callbacks.beginBroadcast();
            for (int j = 0; j < i; j++) {
                try {
                    callbacks.getBroadcastItem(j).onError(code, msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    /**
     * Only onActivityCreated does any work. It prunes null, cleared and finishing entries before
     * adding the new activity, so earlier entries left in the list are all live and not finishing.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while(it.hasNext()){
                WeakReference<Activity> wr = it.next();
                if (wr == null) {
                    it.remove();
                } else {
                    Activity ah = wr.get();
                    if(ah == null || ah.isFinishing()){
                        it.remove();
                    }
                }
            }

            activities.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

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

        }
    };
}
