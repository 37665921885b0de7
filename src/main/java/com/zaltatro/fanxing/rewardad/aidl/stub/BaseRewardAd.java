/*
 * Receives the reward ad's commands over Binder. onTransact checks the interface token, reads each
 * command's arguments from the Parcel and calls the matching abstract method, which a subclass
 * implements. No proxy is defined here, so a client must write the token and then the arguments in
 * exactly the order read below. When there is a reply, it gets only the no-exception header, since
 * no method returns a value.
 */
package com.zaltatro.fanxing.rewardad.aidl.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The reward ad as the ad's process serves it over Binder: the page binds its callback, loads the
 * ad, shows it and sets its volume and reward time. Each transaction calls the method of the same
 * name.
 */
public abstract class BaseRewardAd extends Binder implements IInterface {
    static final String DESCRIPTOR = "com.zaltatro.fanxing.rewardad.aidl.RewardAd";
    /**
     * Codes run consecutively from BASIC_TYPES to SET_GAIN_REWARD_TIME, and the range check in
     * onTransact depends on that.
     */
    static final int BASIC_TYPES = IBinder.FIRST_CALL_TRANSACTION;
    static final int BIND_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int LOAD_AD = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int SHOW_AD = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int SET_VOLUME_ON = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int SET_GAIN_REWARD_TIME = IBinder.FIRST_CALL_TRANSACTION + 5;

    public BaseRewardAd() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    public abstract void bindCallback(IBinder binder) throws RemoteException;

    public abstract void loadAd() throws RemoteException;

    public abstract void showAd() throws RemoteException;

    public abstract void setVolumeOn(boolean isOn) throws RemoteException;

    public abstract void setGainRewardTime(int timeInSeconds) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < BASIC_TYPES || code > SET_GAIN_REWARD_TIME) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case BASIC_TYPES:
                // Java evaluates arguments left to right, so the reads follow the Parcel's order;
                // the boolean arrives as an int, and any non-zero value means true.
                basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                        data.readDouble(), data.readString());
                break;
            // The callback arrives as a raw IBinder, which RewardVideoBase.asInterface can turn
            // into a RewardAdCallback.
            case BIND_CALLBACK: bindCallback(data.readStrongBinder()); break;
            case LOAD_AD: loadAd(); break;
            case SHOW_AD: showAd(); break;
            case SET_VOLUME_ON: setVolumeOn(data.readInt() != 0); break;
            // After the range check, only SET_GAIN_REWARD_TIME reaches the default case.
            default: setGainRewardTime(data.readInt()); break;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
