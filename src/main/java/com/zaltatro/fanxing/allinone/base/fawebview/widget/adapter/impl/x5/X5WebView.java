/*
 * Adapts the Tencent X5 WebView to the FAWebView2 interface. The settings wrapper is built on
 * first request and then reused, and each listener setter wraps the given FA listener in an X5
 * client adapter that reports this view back to the listener. Debugging and layer-type changes are
 * gated on the platform SDK level.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebChromeClientListener;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebView2;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebViewClientListener;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView implements FAWebView2 {
	
	private IFAWebSettings settings;

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public IFAWebSettings getFAWebSettings() {
		// The wrapper is made on the first call only, so every later caller shares the same
		// X5WebSettings around the view's settings.
		if (settings == null) {
			settings = new X5WebSettings(super.getSettings());
		}
		return settings;
	}
	
	@Override
	public void setDebugMode(boolean isDebugMode) {
		// WebContents debugging is only switched on API 19 and above; on older releases the
		// request is dropped.
		if (Build.VERSION.SDK_INT >= 19) {
			setWebContentsDebuggingEnabled(isDebugMode);
		}
	}
	
	@Override
	public void setWebViewClientListener(FAWebViewClientListener listener) {
		// A null listener clears the client instead of installing an adapter with nothing to
		// forward to.
		setWebViewClient(listener == null ? null : new X5WebViewClient(this, listener));
	}
	
	@Override
	public void setWebChromeClientListener(FAWebChromeClientListener listener) {
		// As with the view client, null removes the chrome client, and a non-null listener gets an
		// adapter bound to this view.
		setWebChromeClient(listener == null ? null : new X5WebChromeClient(this, listener));
	}
	
	@Override
	public void setLayerType(int layerType, Paint paint) {
		// The check is strictly greater than 19, so on API 19 and below any layer type request is
		// ignored and the view keeps its current layer.
		if (Build.VERSION.SDK_INT > 19) {
			super.setLayerType(layerType, paint);
		}
	}
}
