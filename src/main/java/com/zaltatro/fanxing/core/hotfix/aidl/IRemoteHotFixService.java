/*
 * Defines a Binder interface that lets a client register and unregister an IHotFixCallback with a
 * service that may live in another process. The layout mirrors IHotFixCallback: asInterface picks
 * either the local stub or a marshalling proxy. Transaction codes 1 and 2 each send a callback
 * binder that the stub turns back into an IHotFixCallback through HotFixCallbackStub.asInterface.
 * That object is either the original callback or a proxy to it.
 */
package com.zaltatro.fanxing.core.hotfix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteHotFixService extends IInterface {
    abstract class RemoteHotFixServiceStub extends Binder implements IRemoteHotFixService {
        public RemoteHotFixServiceStub() {
            this.attachInterface(this, "com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
        }

        /**
         * Returns null for null, returns the local stub when the binder's local interface is
         * registered in this process, and otherwise returns a new proxy around the binder.
         */
        public static IRemoteHotFixService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
            if (iInterface != null && iInterface instanceof IRemoteHotFixService) {
                return (IRemoteHotFixService) iInterface;
            }

            return new RemoteHotFixServiceProxy(obj);
        }

        private static class RemoteHotFixServiceProxy implements IRemoteHotFixService {
            private IBinder remote;

            RemoteHotFixServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(IHotFixCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
                    // A null callback is sent as a null binder. On the receiving side asInterface
                    // then yields null, so the implementation gets null rather than an exception.
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // The call is synchronous because flags are 0. The service runs
                    // registerCallback before this returns, and readException surfaces any
                    // exception that the service reported.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IHotFixCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
                    return true;
                case 1:
                    data.enforceInterface("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
                    // The incoming binder is wrapped again here. A callback from another process
                    // therefore reaches the implementation as a HotFixCallbackProxy, not as the
                    // caller's own object.
                    registerCallback(IHotFixCallback.HotFixCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.fanxing.core.hotfix.aidl.IRemoteHotFixService");
                    // Unregistration gets the same null-or-proxy handling as registration.
                    unregisterCallback(IHotFixCallback.HotFixCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }

            // Unknown codes go to Binder's default handler.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void registerCallback(com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback callback) throws RemoteException;

    void unregisterCallback(com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback callback) throws RemoteException;
}
