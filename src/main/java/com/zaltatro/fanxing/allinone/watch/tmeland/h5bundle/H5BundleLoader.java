/*
 * Decides how a bundle page's web request is answered by running it through a chain of
 * interceptors. Any app-supplied interceptors run first, followed by five built-in ones. Each
 * request is wrapped in a BundleRequest that carries the page host, the parsed Uri and the
 * download callback. The public fields are shared state: the built-in interceptors receive this
 * loader, and when a download finishes with code 200 the callback reloads the page if a load was
 * left pending.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceResponseInfo;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.BundleNameInterceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.BundleRequest;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.Interceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.LoadingPageInterceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.LocalFileInterceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.OfflineInterceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.ProtocolInterceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.RealInterceptorChain;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * bundle的加载引擎
 */


public class H5BundleLoader {


    /**
     * Read and cleared by downloadCallback. A finished download triggers a reload only while this
     * is true.
     */
    public boolean hasPendingLoad = false;

    public String pendingUrl = "";

    /**
     * Written by H5BundleManager.captureTbundle from the tbundle query parameter. It becomes null
     * when that parameter is absent from the URL.
     */
    public String tbundleParam = "";

    public H5PageHost host;

    public H5BundleLoader(H5PageHost view) {
        this.host = view;
    }

    private H5BundleSettings.ResultCallback downloadCallback = new H5BundleSettings.ResultCallback() {
        @Override
        public void onResult(int ret, String msg) {
            // Any code other than 200 is ignored. On success, the host's current URL is loaded
            // again through window.location.replace, which swaps the page without adding a history
            // entry. The pending state is then reset, so the reload happens only once.
            if (ret == 200) {
                pendingUrl = host.getUrl();
                Logger.info("H5BundleManager_WebInterceptRequest", "download success!, url = " + pendingUrl);
                if (hasPendingLoad && !TextUtils.isEmpty(pendingUrl)) {
                    host.loadUrl("javascript:window.location.replace(\"" + pendingUrl + "\")");
                    hasPendingLoad = false;
                    pendingUrl = "";
                }
            }
        }
    };


    public FAWebResourceResponseInfo interceptRequest(H5BundleSettings settings, H5PageHost view, String request) {
        if (TextUtils.isEmpty(request))
            return null;
        Uri uri = Uri.parse(request);
        if (uri == null)
            return null;
        Logger.info("H5BundleManager_WebInterceptRequest", "shouldInterceptRequest url=" + uri.toString());
        return runInterceptors(settings, new BundleRequest(view, uri, downloadCallback));
    }


    private FAWebResourceResponseInfo runInterceptors(H5BundleSettings settings, BundleRequest req) {
        List<Interceptor> interceptors = new ArrayList<>();
        // APP拓展的拦截器
        if (null != settings && null != settings.getInterceptors())
            interceptors.addAll(settings.getInterceptors());

        interceptors.add(new ProtocolInterceptor());

        interceptors.add(new BundleNameInterceptor(this));

        interceptors.add(new OfflineInterceptor(settings, this));

        interceptors.add(new LocalFileInterceptor(settings, this));

        interceptors.add(new LoadingPageInterceptor(settings, this));

        //执行拦截器的Chain
        RealInterceptorChain chain = new RealInterceptorChain(interceptors, 0, req);

        // The chain starts at index 0, so the app interceptors see the request before
        // ProtocolInterceptor does.
        return chain.proceed(req, 0);

    }
}
