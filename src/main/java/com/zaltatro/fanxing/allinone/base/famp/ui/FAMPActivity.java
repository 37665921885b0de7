package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.MPContainer;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.AppDelegate;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.FeedbackDelegate;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The page of one mini program ("selectedAppId"): a title over a web view of "mp_height" pixels
 * (the rest of the screen when 0) that loads the app's online address, else its main file as
 * downloaded. The app is active while the page is in front. With "isClearOtherMode" it closes the
 * other open apps first (only those in "isClearOtherList" when that is given). The app's page posts
 * its messages through the bridge "FAMP"; the feedback panel (FeedbackDelegate) hears them.
 */
public class FAMPActivity extends Activity {

    protected String appId;
    protected LinearLayout root;
    protected FAWebView webView;
    protected FeedbackDelegate feedbackDelegate;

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
            releaseParts();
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
        webView.addJavascriptInterface(new Bridge(appId), "FAMP");
        createParts();
        MPInfo info = app.getContext().getMPInfo();
        if (info != null && !TextUtils.isEmpty(info.getOnlineUrl())) {
            webView.loadUrl(info.getOnlineUrl());
        } else if (info != null && !TextUtils.isEmpty(info.getMPRootDirPath()) && !TextUtils.isEmpty(info.getMPMainFileName())) {
            webView.loadUrl(Uri.fromFile(new File(info.getMPRootDirPath(), info.getMPMainFileName())).toString());
        }
    }

    /**
     * The open app's parts of the page: the feedback panel over the page's content.
     */
    protected void createParts() {
        feedbackDelegate = new FeedbackDelegate(appId);
        feedbackDelegate.attach((ViewGroup) findViewById(android.R.id.content), this);
    }

    protected void releaseParts() {
        if (feedbackDelegate != null) {
            feedbackDelegate.detach();
            feedbackDelegate.release();
            feedbackDelegate = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedbackDelegate != null) {
            feedbackDelegate.onActivityResult(requestCode, resultCode, data);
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
        releaseParts();
        AppDelegate.getInstance().onPageDestroyed(appId, this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * What the mini-program runtime does with its page's messages: a message the page posts
     * ({"what":N,"param":{...}}) goes to the host's listeners through the app's messenger, sent
     * under the app's id.
     */
    public static class Bridge {

        private final String appId;

        Bridge(String appId) {
            this.appId = appId;
        }

        @JavascriptInterface
        public void postMessage(String json) {
            FampInstance app = FampServiceLauncher.getContainer().getApp(appId);
            if (app == null || TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject body = new JSONObject(json);
                Message msg = IpcMessageFactory.obtain(appId);
                msg.what = body.getInt("what");
                msg.getData().putString("ipc_sender_id", appId);
                JSONObject param = body.optJSONObject("param");
                if (param != null) {
                    msg.getData().putString("ipc_param", param.toString());
                }
                app.contextManager().send(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
