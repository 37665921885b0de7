/*
 * Shows a privacy page in an in-app web view, either from the PRIVACY_URL extra or from a local
 * HTML file described by a PRIVACY_PARAM entity. The web view and chrome clients forward page
 * start, finish and progress to ProgressHandler, which drives the progress bar on the UI thread.
 * When a local file is shown with interception on, each http or https resource request gets an
 * empty response. If the file can't be read, interception is turned off and the URL is loaded
 * instead. If setup throws, the URL goes to an external viewer and the page closes.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebChromeClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceRequestWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceResponseWrapper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.splash.entity.PrivacyParamEntity;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

@PageInfoAnnotation(id = 444978298)
public class PrivacyWebActivity extends Activity {
    private FAWebView webView;
    private ProgressBar progressBar;
    private View backView;
    /**
     * Receives the page lifecycle messages; its pending messages are dropped in onDestroy.
     */
    private ProgressHandler progressHandler = new ProgressHandler();
    /**
     * True only while a local file is shown with the entity's intercept flag set;
     * shouldInterceptRequest checks it on every resource request.
     */
    private boolean interceptEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_privacy_web_activity);

        backView = findViewById(R.id.fx_privacy_rl_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        progressBar = (ProgressBar)findViewById(R.id.fx_privacy_progress_bar);
        webView = (FAWebView)findViewById(R.id.fx_privacy_webview_content);
        // Read before the try so the catch block can still fall back to opening this URL
        // externally.
        String str_url = getIntent().getStringExtra("PRIVACY_URL");
        try {
            PrivacyParamEntity entity = getIntent() != null ? getIntent().getParcelableExtra("PRIVACY_PARAM") : null;

            WebSettings mSettings = webView.getSettings();
            mSettings.setSavePassword(false);
            mSettings.setSaveFormData(false);
            mSettings.setJavaScriptEnabled(true);
            mSettings.setSupportZoom(true);
            mSettings.setBuiltInZoomControls(true);
            mSettings.setUseWideViewPort(true);
            mSettings.setLayoutAlgorithm(com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mSettings.setLoadWithOverviewMode(true);
            mSettings.setDomStorageEnabled(true);
            webView.requestFocus();
            mSettings.setLoadWithOverviewMode(true);
            mSettings.setDomStorageEnabled(true);
            mSettings.setAllowFileAccess(true);
            mSettings.setAppCacheEnabled(true);
            mSettings.setSupportMultipleWindows(true);
            mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mSettings.setUserAgentString("Android");

            webView.setWebViewClient(new WebViewClientWrapper() {
                @Override
                public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
                    // Non-web schemes are handed to whatever app handles them; if none does, the
                    // exception is printed and the load is still consumed here.
                    if (!isHttpUrl(url)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Web links stay inside this web view; returning true means the view doesn't
                    // load the URL a second time on its own.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebViewWrapper view, String url, Bitmap favicon) {
                    progressHandler.sendEmptyMessage(1);
                }

                @Override
                public void onPageFinished(WebViewWrapper view, String url) {
                    progressHandler.sendEmptyMessage(2);
                }

                @Override
                public WebResourceResponseWrapper shouldInterceptRequest(WebViewWrapper webView, WebResourceRequestWrapper request, WebViewClientWrapper.RequestContext requestContext) {
                    try {
                        // Only http and https requests are emptied; other schemes fall through to
                        // the default handling below.
                        if (interceptEnabled && request != null) {
                            Uri uri = request.getUrl();
                            if (uri != null && isHttpUrl(uri.toString())) {
                                // 拦截 http/https 请求，返回空内容
                                Logger.debug(PrivacyWebActivity.class.getSimpleName(), "shouldInterceptRequest 拦截url=" + uri.toString());
                                // A null MIME type and encoding with an empty stream give the page
                                // an empty body for that request.
                                return new WebResourceResponseWrapper(null, null, new ByteArrayInputStream(new byte[0]));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return super.shouldInterceptRequest(webView, request, requestContext);
                }
            });

            webView.setWebChromeClient(new WebChromeClientWrapper() {
                @Override
                public void onProgressChanged(WebViewWrapper view, int newProgress) {
                    // Progress is handed over as message 3 with the percentage in arg1.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = newProgress;
                    progressHandler.sendMessage(msg);
                }
            });

            if(Build.VERSION.SDK_INT >= 21) {
                mSettings.setMixedContentMode(2);
            }

            if (entity != null) {
                // Local loading needs all three: the flag, a non-empty path and an existing file;
                // otherwise the remote URL is used.
                if (entity.isLoadingLocal
                        && !TextUtils.isEmpty(entity.filePath)
                        && FileUtils.fileExists(entity.filePath)) {
                    try {
                        // Interception is switched on before the load starts so the page's first
                        // resource requests are already covered.
                        interceptEnabled = entity.isInterceptUrl;
                        String string = readFileAsString(entity.filePath);
                        // A null read means the file couldn't be read; interception is reset so
                        // the remote page loads normally.
                        if (string == null) {
                            interceptEnabled = false;
                            webView.loadUrl(str_url);
                        } else {
                            // entity.host serves as the base URL, so relative links in the file
                            // resolve against it.
                            webView.loadDataWithBaseURL(entity.host, string, null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        interceptEnabled = false;
                        webView.loadUrl(str_url);
                    }
                } else {
                    webView.loadUrl(str_url);
                }
            } else {
                webView.loadUrl(str_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when configuring or loading the web view throws: open the URL in another
            // app and close this page; with no URL the page stays open as it is.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                if (TextUtils.isEmpty(str_url)) {
                    return;
                }
                intent.setData(Uri.parse(str_url));
                startActivity(intent);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history first and only closes the page once there is nothing
        // to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
            if(webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before it is destroyed.
        ViewParent parent = webView.getParent();
        if(parent != null) {
            ((ViewGroup)parent).removeView(webView);
        }

        // Pending progress messages are dropped so none reach the progress bar after the page is
        // gone, and the clients are cleared so no callbacks come back into this activity.
        progressHandler.removeCallbacksAndMessages(null);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Created with the activity on the UI thread, so it uses that thread's looper; message 1 shows
     * the bar at zero, 2 hides it, 3 sets the value carried in arg1.
     */
    private class ProgressHandler extends Handler {
        private ProgressHandler() {
        }

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            } else if (msg.what == 2) {
                progressBar.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                progressBar.setProgress(msg.arg1);
            }
        }
    }

    /**
     * 读取文件内容，以String格式返回。
     * @param filepath 文件路径
     * @return 文本内容，读取不到时为 null
     */
    private String readFileAsString(String filepath) {
        // Returns null when FileUtils yields no bytes, which onCreate treats as the signal to load
        // the URL instead; bytes are decoded as UTF-8.
        byte[] bytes = FileUtils.readFileBytes(filepath);
        if (bytes == null) {
            return null;
        }
        return new String(bytes, Charset.forName("utf-8"));
    }

    private boolean isHttpUrl(String url) {
        // Null or empty strings count as non-web; the prefix check is case-sensitive.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
