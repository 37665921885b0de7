/*
 * Keeps a process-wide list of route interceptors behind a lazily created singleton. Callers
 * register and unregister callbacks. isIntercept asks each callback in the order it was added. The
 * copy-on-write list lets callbacks be added or removed while a check is iterating.
 */
package com.zaltatro.fanxing.router;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public class FARouterInterceptor {
    private static  Object sLock = new Object();
    private static volatile FARouterInterceptor sInstance = null;
    private CopyOnWriteArrayList<IFARouterInterceptor> mCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking on a volatile field creates exactly one instance even when several
     * threads call this at the same time.
     */
    public static FARouterInterceptor getInstance(){
        if (sInstance == null){
            synchronized (sLock){
                if (sInstance == null) {
                    sInstance = new FARouterInterceptor();
                }
            }
        }
        return sInstance;
    }

    public void addCallBack(IFARouterInterceptor callBack){
        mCallbacks.add(callBack);
    }

    public void removeCalBack(IFARouterInterceptor callBack){
        mCallbacks.remove(callBack);
    }

    /**
     * Stops at the first callback that returns true. It returns false when no callbacks are
     * registered or when none of them claims the appId. A callback added twice is asked twice.
     */
    public boolean isIntercept(String appId,Bundle bundle){
        for (IFARouterInterceptor callback: mCallbacks) {
            if (callback.intercept(appId,bundle)){
                return true;
            }
        }
        return false;
    }
}
