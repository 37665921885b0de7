/*
 * Defines a Binder interface for reporting hot-fix progress and completion across processes. A
 * receiver subclasses HotFixCallbackStub and implements the two methods. A sender gets an
 * IHotFixCallback from asInterface, which returns the local stub in the same process and otherwise
 * a proxy that marshals calls. Transaction code 1 carries two ints for onProgress and code 2
 * carries nothing for onFinish. Proxy and onTransact must agree on these codes and on the argument
 * order.
 */
package com.zaltatro.fanxing.core.hotfix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHotFixCallback extends IInterface {
    /**
     * attachInterface stores the descriptor, so queryLocalInterface on this binder returns the
     * stub itself.
     */
    abstract class HotFixCallbackStub extends Binder implements IHotFixCallback {
        public HotFixCallbackStub() {
            this.attachInterface(this, "com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
        }

        /**
         * A null binder gives null. A binder whose local interface is registered in this process
         * is returned directly without marshalling. Anything else is wrapped in a new proxy.
         */
        public static IHotFixCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iinterface = obj.queryLocalInterface("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
            if ((iinterface != null) && (iinterface instanceof IHotFixCallback ))
                return (IHotFixCallback)iinterface;

            return new HotFixCallbackProxy(obj);
        }

        private static class HotFixCallbackProxy implements IHotFixCallback {
            private IBinder remote;

            HotFixCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(int progress, int maxProgress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
                    // The write order progress then maxProgress must match the two readInt calls
                    // in onTransact.
                    _data.writeInt(progress);
                    _data.writeInt(maxProgress);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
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
                // Answers a descriptor query by writing the interface name.
                case 1598968902:
                    reply.writeString("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
                    // Java evaluates arguments left to right, so the first readInt becomes
                    // progress and the second becomes maxProgress.
                    onProgress(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.fanxing.core.hotfix.aidl.IHotFixCallback");
                    onFinish();
                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Both values come from the caller unchanged; the interface sets no range or ordering for
     * them.
     */
    void onProgress(int progress, int maxProgress) throws RemoteException;

    void onFinish() throws RemoteException;
}
