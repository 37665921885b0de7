package com.zaltatro.fanxing.ad.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The reward ad's events as the reward service hands them to the page that asked for the ad
 * (the callback side of the reward service link, see {@link RewardService}).
 */
public interface RewardAdCallback extends IInterface {

    void onAdCancel() throws RemoteException;

    void onAdPreload() throws RemoteException;

    void onAdPlay(String adId) throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdExpose() throws RemoteException;

    void onAdInfo(int info, long videoSize, boolean trackUrlReported, float popTime, double registLevel,
                  String schemaJson) throws RemoteException;

    void onReward() throws RemoteException;

    void onAdSkip() throws RemoteException;

    void onAdComplete() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onAdError(int errorCode, String errorMessage) throws RemoteException;

    void onAdReset() throws RemoteException;

    /** The page's side: a Binder that is the callback itself. */
    abstract class RewardVideoBase extends Binder implements RewardAdCallback {
        static final String DESCRIPTOR = "com.zaltatro.fanxing.ad.aidl.RewardAdCallback";

        public RewardVideoBase() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
