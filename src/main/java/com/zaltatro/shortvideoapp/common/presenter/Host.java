package com.zaltatro.shortvideoapp.common.presenter;

import android.app.Activity;
import android.os.Bundle;

/**
 * 主持者：持有Activity，分发结果，并提供各组件注册的服务
 */
public interface Host {
    Activity getActivity();

    void dispatchActivityResult(int requestCode, Bundle bundle);

    /** The service registered under the given interface, or null. */
    <T extends HostService> T getService(Class<T> serviceClass);
}
