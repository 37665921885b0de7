package com.zaltatro.fanxing.modul.taskcenter.rewardipc;

import android.os.IBinder;

/**
 * 业务回调
 */
public interface BusinessCallback {

    /**
     * 解绑时调用
     */
    void onUnbind();

    /**
     * 收到Server端给的业务Binder时调用
     */
    void onBinderConnected(IBinder service);

}
