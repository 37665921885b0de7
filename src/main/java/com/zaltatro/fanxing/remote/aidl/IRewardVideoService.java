/*
 * Declares the cross-process calls of the reward video service: registering and unregistering
 * callback binders, loading and showing an ad, and setting an ad position. Stub unpacks each
 * incoming Binder transaction and hands it to the matching method of a subclass.
 */
package com.zaltatro.fanxing.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The reward video service of the ad process (the Binder interface its clients call): callbacks
 * register for the outcome, and an ad of a type and position is loaded and shown.
 */
public interface IRewardVideoService extends IInterface {

    void registerCallback(IRewardVideoCallback callback) throws RemoteException;

    void unregisterCallback(IRewardVideoCallback callback) throws RemoteException;

    void loadAndShowAd(int type, int adId, String idx) throws RemoteException;

    void setAdPosition(int adId) throws RemoteException;

    /** The service side: a Binder that turns each transaction into the service's call. */
    abstract class Stub extends Binder implements IRewardVideoService {
        static final String DESCRIPTOR = "com.zaltatro.fanxing.remote.aidl.IRewardVideoService";
        /**
         * FIRST_CALL_TRANSACTION is 1, so the four codes are 1 to 4 in this order, and the calling
         * side must use the same numbers.
         */
        static final int REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION;
        static final int UNREGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int LOAD_AND_SHOW_AD = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int SET_AD_POSITION = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Lets queryLocalInterface return this object to a caller in the same process, which
            // then calls it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 4, such as the framework's own interface query, fall through to
            // Binder's default handling.
            if (code < REGISTER_CALLBACK || code > SET_AD_POSITION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case REGISTER_CALLBACK:
                    registerCallback(IRewardVideoCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case UNREGISTER_CALLBACK:
                    unregisterCallback(IRewardVideoCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case LOAD_AND_SHOW_AD:
                    // Arguments are read in the order the caller wrote them: type, then adId, then
                    // idx.
                    int type = data.readInt();
                    int adId = data.readInt();
                    loadAndShowAd(type, adId, data.readString());
                    break;
                // After the range check, only code 4, SET_AD_POSITION, can reach this branch.
                default:
                    setAdPosition(data.readInt());
                    break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
