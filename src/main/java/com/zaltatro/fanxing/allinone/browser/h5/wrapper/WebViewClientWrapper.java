package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceRequestWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceResponseWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.ResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.ResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Request;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Response;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5SslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5SslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebErrorInfo;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResponse;

/**
 * Told how a page loads in a {@link WebViewWrapper}, whichever web engine shows it. By default
 * every url loads in place and no resource is answered by the app; a subclass takes over what it
 * needs. A resource request goes first to the request form of shouldInterceptRequest, which by
 * default hands the url to the interceptor that the wrapper passes in.
 */
public abstract class WebViewClientWrapper {

    /** Answers a resource url in place of the engine, or gives null to let it load. */
    public interface ResourceInterceptor {
        FAWebResourceResponse intercept(WebViewWrapper view, String url);
    }

    /** The portrait pages' name for the page's own interceptor. */
    public interface WebResourceHandler extends ResourceInterceptor {
    }

    /** What the engine knew about a request when it asked for its answer. */
    public static class RequestContext {

        private final boolean fromMainFrame;

        public RequestContext(boolean fromMainFrame) {
            this.fromMainFrame = fromMainFrame;
        }
    }

    /** True when the app handled the url and the page must not load it. */
    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        return false;
    }

    public boolean shouldOverrideRequestLoading(WebViewWrapper view, FAWebResourceRequest request) {
        return request != null && request.getUrl() != null
                && shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onPageStarted(WebViewWrapper view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewWrapper view, String url) {
    }

    public void onPageCommitVisible(WebViewWrapper view, String url) {
    }

    public void onLoadResource(WebViewWrapper view, String url) {
    }

    public void doUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload) {
    }

    public FAWebResourceResponse shouldInterceptUrlRequest(WebViewWrapper view, String url, ResourceInterceptor interceptor) {
        return interceptor != null ? interceptor.intercept(view, url) : null;
    }

    public FAWebResourceResponse shouldInterceptRequest(WebViewWrapper view, FAWebResourceRequest request, ResourceInterceptor interceptor) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        return shouldInterceptUrlRequest(view, request.getUrl().toString(), interceptor);
    }

    public WebResourceResponseWrapper shouldInterceptRequest(WebViewWrapper view, WebResourceRequestWrapper request, RequestContext requestContext) {
        return null;
    }

    // The same requests in the terms that the app's pages use. The wrapper asks the browser
    // pages' form first; by default each form hands on to the next (room pages, portrait pages,
    // balloon pages) and the last to the calls above, so a page takes over the form it names.

    public WebResourceResponse shouldInterceptRequest(WebViewWrapper view, String url, WebClient.ResourceCallback callback) {
        return WebResourceResponse.of(shouldInterceptRequest(view, url, roomCallback(callback)));
    }

    public WebResourceResponse shouldInterceptRequest(WebViewWrapper view, WebResourceRequest request, WebClient.ResourceCallback callback) {
        return WebResourceResponse.of(shouldInterceptRequest(view, H5Request.of(request), roomCallback(callback)));
    }

    public H5Response shouldInterceptRequest(WebViewWrapper view, String url, WebRequestHelper.Callback callback) {
        return H5Response.of(shouldInterceptRequest(view, url, portraitHandler(callback)));
    }

    public H5Response shouldInterceptRequest(WebViewWrapper view, H5Request request, WebRequestHelper.Callback callback) {
        return H5Response.of(shouldInterceptRequest(view, WebRequest.of(request), portraitHandler(callback)));
    }

    public WebResponse shouldInterceptRequest(WebViewWrapper view, String url, WebResourceHandler handler) {
        return WebResponse.of(resolveUrl(view, url, balloonCallback(handler)));
    }

    public WebResponse shouldInterceptRequest(WebViewWrapper view, WebRequest request, WebResourceHandler handler) {
        return WebResponse.of(resolveRequest(view, ResourceRequest.of(request), balloonCallback(handler)));
    }

    public ResourceResponse resolveUrl(WebViewWrapper view, String url, RequestResolver.Callback callback) {
        return ResourceResponse.of(shouldInterceptUrlRequest(view, url, callback));
    }

    public ResourceResponse resolveRequest(WebViewWrapper view, ResourceRequest request, RequestResolver.Callback callback) {
        return ResourceResponse.of(shouldInterceptRequest(view, (FAWebResourceRequest) request, (ResourceInterceptor) callback));
    }

    /** The answer to a resource request (request is null when only the URL is known). */
    protected WebResourceResponse interceptResource(WebViewWrapper view, String url, WebResourceRequest request,
                                                    WebClient.ResourceCallback callback) {
        return WebResourceResponse.of(interceptResource(view, url, (FAWebResourceRequest) request, (ResourceInterceptor) callback));
    }

    protected H5Response interceptResource(WebViewWrapper view, String url, H5Request request, WebRequestHelper.Callback callback) {
        return H5Response.of(interceptResource(view, url, (FAWebResourceRequest) request, (ResourceInterceptor) callback));
    }

    protected WebResponse interceptRequest(WebViewWrapper view, String url, WebRequest request, WebResourceHandler handler) {
        return WebResponse.of(interceptResource(view, url, (FAWebResourceRequest) request, (ResourceInterceptor) handler));
    }

    protected ResourceResponse loadResource(WebViewWrapper view, String url, ResourceRequest request, RequestResolver.Callback callback) {
        return ResourceResponse.of(interceptResource(view, url, (FAWebResourceRequest) request, (ResourceInterceptor) callback));
    }

    /** By default the page's own interceptor answers. */
    protected FAWebResourceResponse interceptResource(WebViewWrapper view, String url, FAWebResourceRequest request,
                                                      ResourceInterceptor interceptor) {
        return shouldInterceptUrlRequest(view, url, interceptor);
    }

    public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedResourceError(WebViewWrapper view, FAWebResourceRequest request, FAWebResourceError error) {
    }

    public void onReceivedHttpError(WebViewWrapper view, FAWebResourceRequest request, FAWebResourceResponse errorResponse) {
    }

    // An error in the terms of each kind of page, handed on in the same order as the requests.

    public void onReceivedHttpError(WebViewWrapper view, WebResourceRequest request, WebResourceResponse errorResponse) {
        onReceivedHttpError(view, H5Request.of(request), H5Response.of(errorResponse));
    }

    public void onReceivedHttpError(WebViewWrapper view, H5Request request, H5Response errorResponse) {
        onReceivedHttpError(view, WebRequest.of(request), WebResponse.of(errorResponse));
    }

    public void onReceivedHttpError(WebViewWrapper view, WebRequest request, WebResponse errorResponse) {
        onReceivedHttpError(view, ResourceRequest.of(request), ResourceResponse.of(errorResponse));
    }

    public void onReceivedHttpError(WebViewWrapper view, ResourceRequest request, ResourceResponse errorResponse) {
        onReceivedHttpError(view, (FAWebResourceRequest) request, (FAWebResourceResponse) errorResponse);
    }

    public void onReceivedSslError(WebViewWrapper view, final SslErrorHandler handler, SslError error) {
        onReceivedSslError(view, handler == null ? null : new H5SslErrorHandler() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, H5SslError.of(error));
    }

    public void onReceivedSslError(WebViewWrapper view, final H5SslErrorHandler handler, H5SslError error) {
        onReceivedSslError(view, WebErrorInfo.of(error), handler == null ? null : new WebErrorHandler() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        });
    }

    public void onReceivedSslError(WebViewWrapper view, WebErrorInfo error, WebErrorHandler handler) {
        onReceivedSslError(view, (FASslErrorHandler) handler, (FASslError) error);
    }

    /** Cancels the load by default: a page with a certificate error does not go on. */
    public void onReceivedSslError(WebViewWrapper view, FASslErrorHandler handler, FASslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }

    private static WebRequestHelper.Callback roomCallback(final ResourceInterceptor interceptor) {
        return interceptor == null ? null : new WebRequestHelper.Callback() {
            @Override
            public FAWebResourceResponse intercept(WebViewWrapper view, String url) {
                return interceptor.intercept(view, url);
            }
        };
    }

    private static WebResourceHandler portraitHandler(final ResourceInterceptor interceptor) {
        return interceptor == null ? null : new WebResourceHandler() {
            @Override
            public FAWebResourceResponse intercept(WebViewWrapper view, String url) {
                return interceptor.intercept(view, url);
            }
        };
    }

    private static RequestResolver.Callback balloonCallback(final ResourceInterceptor interceptor) {
        return interceptor == null ? null : new RequestResolver.Callback() {
            @Override
            public FAWebResourceResponse intercept(WebViewWrapper view, String url) {
                return interceptor.intercept(view, url);
            }
        };
    }
}
