/*
 * Bridges X5 WebViewClient callbacks to an FAWebViewClientListener. Each override forwards to the
 * listener when one is present and otherwise falls back to the X5 default. The listener always
 * receives the FA view given at construction rather than the X5 view argument. X5 request, error
 * and response objects are wrapped in FA info types, and responses the listener returns for
 * interception are converted back into X5 responses.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.WebViewSslHelper;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceErrorInfo;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceRequestInfo;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceResponseInfo;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebView2;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebViewClientListener;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FASslErrorAction;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FASslErrorCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Stateless apart from the two fields, so one instance serves every page load of the view it was
 * created for.
 */
public class X5WebViewClient extends WebViewClient {
	private FAWebViewClientListener listener;
	/**
	 * This is the view handed to the listener; the X5 WebView parameter is only used for the super
	 * fallbacks.
	 */
	private FAWebView2 webView;
	
	public X5WebViewClient(FAWebView2 webView, FAWebViewClientListener listener) {
		this.webView = webView;
		this.listener = listener;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (listener != null) {
			listener.onPageFinished(webView, url);
		} else {
			super.onPageFinished(view, url);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (listener != null) {
			return listener.shouldOverrideUrlLoading(webView, url);
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest webRequest) {
		if (listener != null) {
			// The request is wrapped in an anonymous view that reads through to it lazily; a null
			// request yields a null URL and isMainFrame false.
			return listener.shouldOverrideUrlLoading(webView, new FAWebResourceRequestInfo() {
				@Override
				public Uri getUrl() {
					return webRequest == null ? null : webRequest.getUrl();
				}

				@Override
				public boolean isMainFrame() {
					return webRequest == null ? false : webRequest.isForMainFrame();
				}
			});
		} else {
			return super.shouldOverrideUrlLoading(view, webRequest);
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (listener != null) {
			listener.onPageStarted(webView, url, favicon);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		if (listener != null) {
			listener.onLoadResource(webView, url);
		} else {
			super.onLoadResource(view, url);
		}
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (listener != null) {
			// The listener gets null as its extra argument. A null result from it becomes a null
			// X5 response, which leaves the request to load normally.
			return toWebResourceResponse(listener.shouldInterceptRequest(webView, url, null));
		} else {
			return super.shouldInterceptRequest(view, url);
		}
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest webRequest) {
		if (listener != null) {
			return toWebResourceResponse(listener.shouldInterceptRequest(webView, new FAWebResourceRequestInfo() {
				@Override
				public Uri getUrl() {
					return webRequest == null ? null : webRequest.getUrl();
				}

				@Override
				public boolean isMainFrame() {
					return webRequest == null ? false : webRequest.isForMainFrame();
				}
			}, null));
		} else {
			return super.shouldInterceptRequest(view, webRequest);
		}
	}
	
	/**
	 * Returns null for a null input so that "no interception" passes straight through. Otherwise
	 * it copies the MIME type, encoding and data stream.
	 */
	private WebResourceResponse toWebResourceResponse(FAWebResourceResponseInfo response) {
		if (response == null) {
			return null;
		}
		
		WebResourceResponse webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
		// Headers are only copied on API 21 and above; below that the converted response carries
		// none.
		if (Build.VERSION.SDK_INT >= 21) {
			webResourceResponse.setResponseHeaders(response.getResponseHeaders());
		}
		return webResourceResponse;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (listener != null) {
			listener.onReceivedError(webView, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, final WebResourceRequest webRequest, final WebResourceError error) {
		if (listener != null) {
			listener.onReceivedError(webView, new FAWebResourceRequestInfo() {
				@Override
				public Uri getUrl() {
					return webRequest == null ? null : webRequest.getUrl();
				}

				@Override
				public boolean isMainFrame() {
					return webRequest == null ? false : webRequest.isForMainFrame();
				}
			}, new FAWebResourceErrorInfo() {
				@Override
				public int getErrorCode() {
					// With a null error the listener sees code 0 and a null description rather
					// than an exception.
					return error == null ? 0 : error.getErrorCode();
				}

				@Override
				public CharSequence getDescription() {
					return error == null ? null : error.getDescription();
				}
			});
		} else {
			super.onReceivedError(view, webRequest, error);
		}
	}
	
	@Override
	public void onReceivedHttpError(WebView view, final WebResourceRequest webRequest, WebResourceResponse response) {
		if (listener != null) {
			listener.onReceivedHttpError(webView, new FAWebResourceRequestInfo() {
				@Override
				public Uri getUrl() {
					return webRequest == null ? null : webRequest.getUrl();
				}

				@Override
				public boolean isMainFrame() {
					return webRequest == null ? false : webRequest.isForMainFrame();
				}
			}, response == null ? null : new FAWebResourceResponseInfo(response.getMimeType(), response.getEncoding(), response.getData()));
		} else {
			super.onReceivedHttpError(view, webRequest, response);
		}
	}
	
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		if (listener != null) {
			// The listener decides the outcome through the callback. proceed delegates to
			// WebViewSslHelper, and cancel tolerates a null handler. The SslError itself is not
			// passed on, and the action object is an empty anonymous instance.
			listener.onReceivedSslError(webView, new FASslErrorCallback() {
				
				@Override
				public void proceed() {
					WebViewSslHelper.proceed(handler);
				}
				
				@Override
				public void cancel() {
					if (handler != null) {
						handler.cancel();
					}
				}
			}, new FASslErrorAction() {});
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}
	
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (listener != null) {
			// Forwards history updates with the FA view, keeping the same listener-or-default
			// pattern as the other callbacks.
			listener.doUpdateVisitedHistory(webView, url, isReload);
		} else {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}
}
