/*
 * Wraps another WebViewClientWrapper and adds a Sonic session to it. Each overridden callback is
 * forwarded to the delegate, and the superclass version runs only when the delegate is null. Both
 * intercept methods hand the delegate, or the superclass, a new interceptor. That interceptor asks
 * the current SonicSession for the URL and turns a non-null answer into an FAWebResourceResponse.
 * onPageFinished tells the session first and then forwards. The session field is volatile and read
 * once into a local for each use, so setSonicSession can replace or clear it while callbacks are
 * running.
 */
package com.zaltatro.fanxing.allinone.common.browser.h5;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.sonic.sdk.SonicSession;

/**
 * sonic方式
 * sonic拦截的url需要经过sonic状态机的处理才能把对应的资源返回进去
 * 需要注册onPageFinished才能正常
 */
public class SonicWebViewClient extends WebViewClientWrapper {
    /**
     * Null turns off both the Sonic interception and the page-finish notification; every other
     * callback works the same either way.
     */
    private volatile SonicSession mSonicSession;

    /**
     * May be null, in which case each callback falls back to the superclass implementation.
     */
    private final WebViewClientWrapper delegate;

    public SonicWebViewClient(WebViewClientWrapper delegate, SonicSession sonicSession) {
        this.delegate = delegate;
        mSonicSession = sonicSession;
    }


    /**
     * The navigation decision belongs entirely to the delegate or the superclass; the Sonic
     * session plays no part in it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebViewWrapper webViewWrapper, String s) {

        if (delegate != null){
            return delegate.shouldOverrideUrlLoading(webViewWrapper,s);
        }
        return super.shouldOverrideUrlLoading(webViewWrapper, s);
    }

    @Override
    public boolean shouldOverrideRequestLoading(WebViewWrapper webViewWrapper, FAWebResourceRequest webResourceRequest) {
        if (delegate != null){
            return delegate.shouldOverrideRequestLoading(webViewWrapper, webResourceRequest);
        }
        return super.shouldOverrideRequestLoading(webViewWrapper, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebViewWrapper webViewWrapper, String s, Bitmap bitmap) {

        if (delegate != null){
            delegate.onPageStarted(webViewWrapper,s,bitmap);
            return;
        }
        super.onPageStarted(webViewWrapper, s, bitmap);
    }

    @Override
    public void onPageFinished(WebViewWrapper webViewWrapper, String s) {
        // Reading the volatile field once means a concurrent setSonicSession(null) cannot null the
        // session between the check and the call.
        SonicSession sonicSession = mSonicSession;
        if (sonicSession != null) {
            // This runs before forwarding and whether or not a delegate exists. It is the only
            // callback besides interception that reaches the session.
            sonicSession.onClientPageFinished(s);
        }
        if (delegate != null){
            delegate.onPageFinished(webViewWrapper,s);
            return;
        }
        super.onPageFinished(webViewWrapper, s);
    }

    @Override
    public void onLoadResource(WebViewWrapper webViewWrapper, String s) {
        if (delegate != null){
            delegate.onLoadResource(webViewWrapper,s);
            return;
        }
        super.onLoadResource(webViewWrapper, s);
    }

    /**
     * The delegate receives the Sonic-backed interceptor in place of the one passed in; whether
     * and when it calls it is up to the delegate.
     */
    @Override
    public FAWebResourceResponse shouldInterceptUrlRequest(WebViewWrapper webViewWrapper, String s, WebViewClientWrapper.ResourceInterceptor originalInterceptor) {
        WebViewClientWrapper.ResourceInterceptor interceptor = new WebViewClientWrapper.ResourceInterceptor() {
            @Override
            public FAWebResourceResponse intercept(WebViewWrapper webViewWrapper, String url) {
                SonicSession sonicSession = mSonicSession;
                // Stays null when there is no session, the URL is empty, or the session returns
                // nothing. Null is then passed back as the interceptor's result.
                WebResourceResponse response = null;

                // Call onClientRequestResource
                if (null != sonicSession && !TextUtils.isEmpty(url)) {
                    // The session returns a plain object, which is cast to the smtt
                    // WebResourceResponse type imported here.
                    response = (WebResourceResponse) sonicSession.onClientRequestResource(url);
                }

                // Only the mime type, encoding and data stream are carried over into the wrapper
                // response.
                return response != null ? new FAWebResourceResponse(response.getMimeType(), response.getEncoding(),  response.getData()) : null;
            }
        };

        if (delegate != null){
            return delegate.shouldInterceptUrlRequest(webViewWrapper, s, interceptor);
        }
        return super.shouldInterceptUrlRequest(webViewWrapper, s, interceptor);
    }

    /**
     * Same behaviour as the URL variant, but for request objects. The interceptor is still keyed
     * on the URL string it is given.
     */
    @Override
    public FAWebResourceResponse shouldInterceptRequest(WebViewWrapper webViewWrapper, FAWebResourceRequest webResourceRequest, WebViewClientWrapper.ResourceInterceptor originalInterceptor) {
        WebViewClientWrapper.ResourceInterceptor interceptor = new WebViewClientWrapper.ResourceInterceptor() {
            @Override
            public FAWebResourceResponse intercept(WebViewWrapper webViewWrapper, String url) {
                SonicSession sonicSession = mSonicSession;
                WebResourceResponse response = null;

                // Call onClientRequestResource
                if (null != sonicSession && !TextUtils.isEmpty(url)) {
                    response = (WebResourceResponse) sonicSession.onClientRequestResource(url);
                }

                return response!= null ? new FAWebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData()) : null;
            }
        };
        if (delegate != null){
            return delegate.shouldInterceptRequest(webViewWrapper, webResourceRequest, interceptor);
        }
        return super.shouldInterceptRequest(webViewWrapper, webResourceRequest, interceptor);
    }

    /**
     * The error callbacks below are forwarded unchanged and never consult the Sonic session.
     */
    @Override
    public void onReceivedError(WebViewWrapper webViewWrapper, int i, String s, String s1) {
        if (delegate != null){
            delegate.onReceivedError(webViewWrapper, i, s,s1);
            return;
        }
        super.onReceivedError(webViewWrapper, i, s, s1);
    }

    @Override
    public void onReceivedResourceError(WebViewWrapper webViewWrapper, FAWebResourceRequest webResourceRequest, FAWebResourceError resError) {
        if (delegate != null){
            delegate.onReceivedResourceError(webViewWrapper, webResourceRequest, resError);
            return;
        }
        super.onReceivedResourceError(webViewWrapper, webResourceRequest, resError);
    }

    @Override
    public void onReceivedHttpError(WebViewWrapper webViewWrapper, FAWebResourceRequest httpAuthHandler, FAWebResourceResponse httpErrorResponse) {
        if (delegate != null){
            delegate.onReceivedHttpError(webViewWrapper, httpAuthHandler,httpErrorResponse);
            return;
        }
        super.onReceivedHttpError(webViewWrapper, httpAuthHandler, httpErrorResponse);
    }

    @Override
    public void onReceivedSslError(WebViewWrapper webViewWrapper, FASslErrorHandler f, FASslError webResError) {
        if (delegate != null){
            delegate.onReceivedSslError(webViewWrapper, f, webResError);
            return;
        }
        super.onReceivedSslError(webViewWrapper, f, webResError);
    }

    /**
     * Same forwarding as the other callbacks, written as if/else instead of an early return.
     */
    @Override
    public void doUpdateVisitedHistory(WebViewWrapper webViewWrapper, String s, boolean b) {
        if (delegate != null){
            delegate.doUpdateVisitedHistory(webViewWrapper, s, b);
        }else {
            super.doUpdateVisitedHistory(webViewWrapper, s, b);
        }
    }

    @Override
    public void onPageCommitVisible(WebViewWrapper webViewWrapper, String s) {

        if (delegate != null){
            delegate.onPageCommitVisible(webViewWrapper, s);
        }else {
            super.onPageCommitVisible(webViewWrapper, s);
        }
    }

    /**
     * Replaces the session used by later callbacks. Interceptors already created read the field
     * again on each call, so they pick up the new session too.
     */
    public void setSonicSession(SonicSession sonicSession) {
        mSonicSession = sonicSession;
    }
}
