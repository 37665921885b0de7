/*
 * Contract an app implements to turn bundle rendering and tbundle on, supply its own interceptors,
 * resolve bundle names to URLs, download bundles and receive results.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.Interceptor;

import java.util.List;

public interface H5BundleSettings {

    //是否开启h5bundle渲染
    boolean isEnabled();

    //是否开启tbundle
    boolean isTbundleEnabled();

    //获取APP扩展的拦截器
    List<Interceptor> getInterceptors();

    String getDefaultUrl();

    String resolveUrl(String bundleName);

    void download(String url, int timeout, ResultCallback callback);

    void setResult(BundleResult ret);

    public interface ResultCallback {
        void onResult(int code, String msg);
    }
}
