/*
 * The host builds one per app id, calls attachTo to place the FAWebView in a parent, then calls
 * show and hide as it becomes visible or not, and release when done. show looks the app up in the
 * container, marks its context active and loads the online URL. loadedUrl stops a repeated show
 * from reloading the same page. hide, when keepAlive is off, and release both destroy the web view
 * and close the app.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.ui.ContainerView;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.ContainerOptions;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;

/**
 * Shows one mini program in a web view that a host view holds: the page loads from the app's
 * online address once it is shown. Showing makes the app active; hiding puts it in the
 * background, and closes it when the options don't keep it alive.
 */
public class ContainerViewImpl implements ContainerView {

    private final String appId;
    private final ContainerOptions options;
    private final FAWebView webView;
    private String loadedUrl;

    public ContainerViewImpl(Context context, String appId, boolean fullPage, ContainerOptions options) {
        this.appId = appId;
        // Null options fall back to defaults. The instance is then changed in place when fullPage
        // is true, so a caller's shared options object is changed too.
        this.options = options != null ? options : new ContainerOptions();
        this.webView = new FAWebView(context);
        // The layer type is applied once here; changing options.layerType later has no effect.
        this.webView.setLayerType(this.options.layerType, null);
        // fullPage can only turn full screen on. Passing false leaves the option as it was given.
        if (fullPage) {
            this.options.fullScreen = true;
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // Detaching first lets attachTo move the view to a new parent, since adding a view that
        // still has a parent throws IllegalStateException.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // The same size is used for both axes, so the view either fills the parent or wraps its
        // content.
        int size = options.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, options.gravity);
        parent.addView(webView, params);
    }

    @Override
    public View getWebView() {
        return webView.getWebView();
    }

    @Override
    public void show() {
        webView.setVisibility(View.VISIBLE);
        FampInstance app = FampServiceLauncher.getContainer().getApp(appId);
        // When the container has no such app, the view stays visible but nothing is loaded or
        // activated.
        if (app == null) {
            return;
        }
        app.getContext().setActive(true);
        MPInfo info = app.getContext().getMPInfo();
        String url = info != null ? info.getOnlineUrl() : null;
        // Say the first show loads URL A. A hide with keepAlive, followed by another show with A,
        // skips the reload. If the online URL has changed to B, B is loaded.
        if (!TextUtils.isEmpty(url) && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }

    @Override
    public void hide() {
        webView.setVisibility(View.GONE);
        // keepAlive keeps the web view and its page for the next show. Otherwise the view is
        // destroyed and the app closed with the same calls release uses.
        if (options.keepAlive) {
            FampServiceLauncher.getContainer().moveToBackground(appId);
        } else {
            webView.destroy();
            FampServiceLauncher.getContainer().closeApp(appId, true);
        }
    }

    @Override
    public void release() {
        // Unlike hide, release also detaches the view from its parent before destroying it.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        FampServiceLauncher.getContainer().closeApp(appId, true);
    }
}
