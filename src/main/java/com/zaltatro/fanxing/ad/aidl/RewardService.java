package com.zaltatro.fanxing.ad.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the reward-video ad service that the container process serves (an ad SDK, which
 * this build does not have). The link keeps the page's callback and answers every start with
 * "no ad" through {@link RewardAdCallback#onAdError}; no ad is ever loaded or shown.
 */
public interface RewardService extends IInterface {

    int ERROR_NO_AD = 1;

    void setCallback(RewardAdCallback callback) throws RemoteException;

    void start() throws RemoteException;

    void requestAd() throws RemoteException;

    void setAdState(boolean finish) throws RemoteException;

    void setAdCode(int code) throws RemoteException;

    abstract class BaseRewardAd extends Binder implements RewardService {
        static final String DESCRIPTOR = "com.zaltatro.fanxing.ad.aidl.RewardService";

        public BaseRewardAd() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder: itself in this process, else the no-ad link. */
        public static RewardService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RewardService) {
                return (RewardService) local;
            }
            return new NoAd(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The ad SDK's answer when it has nothing to show. */
    class NoAd implements RewardService {
        private final IBinder binder;
        private RewardAdCallback callback;

        NoAd(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public void setCallback(RewardAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void start() throws RemoteException {
            if (callback != null) {
                callback.onAdError(ERROR_NO_AD, "no ad");
            }
        }

        /** Preloading the next ad finds none either; nothing is kept. */
        @Override
        public void requestAd() {
        }

        @Override
        public void setAdState(boolean finish) {
        }

        @Override
        public void setAdCode(int code) {
        }
    }
}
