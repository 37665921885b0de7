package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.MPContainer;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.AppDelegate;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;

import java.io.File;
import java.util.List;

/**
 * The page of one mini program ("selectedAppId"): a title over a web view of "mp_height" pixels
 * (the rest of the screen when 0) that loads the app's online address, else its main file as
 * downloaded. The app is active while the page is in front. With "isClearOtherMode" it closes the
 * other open apps first (only those in "isClearOtherList" when that is given).
 */
public class FAMPActivity extends Activity {

    protected String appId;
    protected LinearLayout root;
    protected FAWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addHeader(root);
        webView = new FAWebView(this);
        int height = getIntent().getIntExtra("mp_height", 0);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : 0, height > 0 ? 0 : 1));
        setContentView(root);
        openApp(getIntent().getStringExtra("selectedAppId"));
    }

    /**
     * The row above the web view: the title.
     */
    protected void addHeader(LinearLayout parent) {
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("mp_title"));
        parent.addView(title);
    }

    protected void openApp(String newAppId) {
        if (TextUtils.isEmpty(newAppId)) {
            finish();
            return;
        }
        MPContainer container = FampServiceLauncher.getContainer();
        if (appId != null && !appId.equals(newAppId)) {
            AppDelegate.getInstance().onPageDestroyed(appId, this);
            container.moveToBackground(appId);
        }
        appId = newAppId;
        if (getIntent().getBooleanExtra("isClearOtherMode", false)) {
            @SuppressWarnings("unchecked")
            List<String> only = (List<String>) getIntent().getSerializableExtra("isClearOtherList");
            container.closeOtherApps(appId, only);
        }
        FampInstance app = container.getOrCreateApp(appId);
        AppDelegate.getInstance().onAppOpened(appId, this);
        app.getContext().setActive(true);
        MPInfo info = app.getContext().getMPInfo();
        if (info != null && !TextUtils.isEmpty(info.getOnlineUrl())) {
            webView.loadUrl(info.getOnlineUrl());
        } else if (info != null && !TextUtils.isEmpty(info.getMPRootDirPath()) && !TextUtils.isEmpty(info.getMPMainFileName())) {
            webView.loadUrl(Uri.fromFile(new File(info.getMPRootDirPath(), info.getMPMainFileName())).toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FampInstance app = FampServiceLauncher.getContainer().getApp(appId);
        if (app != null) {
            app.getContext().setActive(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appId != null) {
            FampServiceLauncher.getContainer().moveToBackground(appId);
        }
    }

    @Override
    protected void onDestroy() {
        AppDelegate.getInstance().onPageDestroyed(appId, this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
