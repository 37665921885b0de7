/*
 * Declares a player contract that adds seamless playback and view attachment to the shared player
 * interface, and gives it an Android Binder stub. Stub registers itself under DESCRIPTOR, so
 * asInterface hands back the same object when the binder lives in this process, and otherwise
 * builds a dynamic proxy over the binder. The proxy answers asBinder with the binder and passes
 * every other call to it by reflection, so no Parcel marshalling happens here. onTransact itself
 * only answers the interface-descriptor query.
 */
package com.zaltatro.fanxing.allinone.watch.nft.link;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.adapter.player.IFxPlayer;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public interface IPlayerService extends IInterface, IFxPlayer {
    /**
     * The descriptor is the interface's fully qualified class name, used both to register the
     * local interface and to answer INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = IPlayerService.class.getName();

    int playSeamless(String source);

    void attachView(VideoView videoView);
    void detachView();
    boolean isAttachedTo(VideoView videoView);

    abstract class Stub extends Binder implements IPlayerService {
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object, so callers in the same process get the object itself rather than a
            // proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // A local object found under the descriptor that is not an IPlayerService falls
            // through to the proxy path.
            if (iin instanceof IPlayerService) {
                return (IPlayerService) iin;
            }
            ClassLoader loader = IPlayerService.class.getClassLoader();
            // The proxy implements all three interfaces, so it can be cast to IPlayerService and
            // also passed wherever IFxPlayer or IInterface is expected.
            return (IPlayerService) Proxy.newProxyInstance(loader,
                    new Class<?>[] {IPlayerService.class, IFxPlayer.class, IInterface.class},
                    new ProxyHandler(binder));
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Every other code goes to Binder's default handling; no custom transaction codes
                // are defined.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /* asBinder 返回远端 binder，其余调用通过反射转到 binder 对象上 */
        private static class ProxyHandler implements InvocationHandler {
            private final IBinder remote;
            private Method asBinderMethod;

            ProxyHandler(IBinder binder) {
                this.remote = binder;
                try {
                    asBinderMethod = IInterface.class.getMethod("asBinder");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.equals(asBinderMethod)) {
                    return remote;
                }

                try {
                    return method.invoke(remote, args);
                } catch (Exception e) {
                    // Any failure, including an exception thrown by the target method, is rethrown
                    // as a RuntimeException that keeps the original exception as its cause.
                    throw new RuntimeException("Remote invoke error", e);
                }
            }
        }
    }
}
