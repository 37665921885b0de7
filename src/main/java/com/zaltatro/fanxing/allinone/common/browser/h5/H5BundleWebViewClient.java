/*
 * Serves H5 page resources from locally downloaded bundles when the app-wide bundle flag is on,
 * and otherwise falls back to the parent client's default loading. The constructor reads the flag
 * and, only when it is on, installs an H5BundleSettings on the H5BundleManager. That settings
 * object finds a bundle's path, either from an item already downloaded or by starting a download,
 * and reports the result on the UI thread as 200 with a path or 500 with an empty string.
 * Navigations pass each URL to the manager through captureTbundle. Resource requests ask the
 * manager for a response from the local bundle. Both paths share one lazily created
 * H5WebViewAdapter as the page host.
 */
package com.zaltatro.fanxing.allinone.common.browser.h5;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.faresdownload.FAResDownloader;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceResponseInfo;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.web.CommonWebViewClient;
import com.zaltatro.fanxing.allinone.watch.browser.h5res.H5ResDownloadManager;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.BundleResult;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleManager;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleSettings;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5PageHost;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5WebViewAdapter;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.Interceptor;
import com.zaltatro.fanxing.util.MainThreadUtils;

import java.io.File;
import java.util.List;

/**
 * h5离线方案
 */
public class H5BundleWebViewClient extends CommonWebViewClient {


    private static final String TAG = "H5BundleWebViewClient";
    /**
     * Created by getBundleLoader around the first non-null WebViewWrapper it receives, then
     * returned for every later call.
     */
    private H5PageHost bundleLoader;
    /**
     * Copied from AppConstants by initBundleClient and false until then; it gates both
     * interception paths and the download method of the installed settings.
     */
    private boolean bundleEnabled = false;
    private final H5BundleManager bundleManager = new H5BundleManager();

    //首先要初始化bundle以及setting
    public void initBundleClient() {
        // When the flag is off this returns before any settings are installed, so the manager gets
        // no settings from this client.
        bundleEnabled = AppConstants.isH5BundleEnabled();
        if (!bundleEnabled) {
            return;
        }
        // The anonymous settings below are the only link between the manager and the app's
        // resource downloader.
        bundleManager.setSettings(new H5BundleSettings() {

            // The priority argument is only logged. Results arrive through the callback, which may
            // be null, and never through a return value.
            @Override
            public void download(final String project, int i, final H5BundleSettings.ResultCallback callback) {
                //通过项目名称下载
                if (!bundleEnabled) {
                    //直接给錯誤
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Failure uses code 500 with an empty path, the same as a download
                                // error below.
                                callback.onResult(500, "");
                            }
                        }
                    });
                    return;
                }
                FaLogger.debug(TAG, TAG + " bundleDownloadWithProject project:" + project + "   priority:" + i);
                // A non-empty path means this project was already fetched under this task name, so
                // no new download starts.
                String itemPath = FAResDownloader.getInstance().getItemPath("FAH5ModelResDownloadTask", project);
                if (!TextUtils.isEmpty(itemPath)) {
                    //本地已经有对应的资源直接取
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(200, itemPath);
                            }
                        }
                    });
                    return;
                }
                // Each outcome is posted to the UI thread, so the callback runs there whichever
                // thread the downloader uses.
                H5ResDownloadManager.getInstance().downloadByItemName(project, true, new DownloadCallback() {
                    @Override
                    public void onComplete(final String downloadPath) {
                        FaLogger.debug(TAG, TAG + " bundleDownloadWithProject onComplete downloadPath:" + downloadPath);
                        //下载成功，把下载路径给到
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(200, downloadPath);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final int errorCode, final String errorMsg) {
                        FaLogger.debug(TAG, TAG + " bundleDownloadWithProject onError errorCode:" + errorCode + "  errorMsg:" + errorMsg);
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(500, "");
                                }
                            }
                        });
                    }
                });
            }

            // Results handed back by the manager are ignored here.
            @Override
            public void setResult(BundleResult bundleResult) {

            }

            // Both switches report true unconditionally; the real gate is bundleEnabled, checked
            // by the callers.
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isTbundleEnabled() {
                return true;
            }

            // Supplies no default URL and only logs the call.
            @Override
            public String getDefaultUrl() {

                FaLogger.debug(TAG, TAG + " getDefaultLoadPath");
                return null;
            }

            @Override
            public List<Interceptor> getInterceptors() {
                return null;
            }

            // Maps a project name to its unzipped local directory plus a trailing separator, so a
            // local path of dir/proj is returned as dir/proj/.
            @Override
            public String resolveUrl(String bundleProjectName) {

                String downloadItemLocalUnzipPath = H5ResDownloadManager.getInstance().getLocalPath(bundleProjectName);
                FaLogger.debug(TAG, TAG + " urlMapper bundle:" + bundleProjectName + "   downloadItemLocalUnzipPath:" + downloadItemLocalUnzipPath);
                return downloadItemLocalUnzipPath + File.separator;
            }
        });

    }

    /**
     * Running initBundleClient here fixes the flag at construction time unless it is called again.
     */
    public H5BundleWebViewClient() {
        super();
        initBundleClient();
    }

    /**
     * A bundle response is returned only when the flag is on, a host exists and the manager
     * matches the URL. Every other case goes to defaultInterceptResource.
     */
    protected FAWebResourceResponse interceptResource(WebViewWrapper webView, String url, FAWebResourceRequest request, WebViewClientWrapper.ResourceInterceptor interceptor) {

        if (bundleEnabled) {
            H5PageHost host = getBundleLoader(webView);
            if (host != null) {
                FAWebResourceResponseInfo faWebResourceResponseInfo = bundleManager.interceptRequest(host, url);
                if (faWebResourceResponseInfo != null) {
                    FaLogger.debug(TAG, TAG + " shouldInterceptRequest get response from:" + url + "   response:" + faWebResourceResponseInfo);
                    // Copies all six fields of the manager's info object into the wrapper's
                    // response type.
                    return new FAWebResourceResponse(faWebResourceResponseInfo.getMimeType(),
                            faWebResourceResponseInfo.getEncoding(), faWebResourceResponseInfo.getStatusCode(), faWebResourceResponseInfo.getReasonPhrase(),
                            faWebResourceResponseInfo.getResponseHeaders(), faWebResourceResponseInfo.getData());
                }
            }
        }
        return super.defaultInterceptResource(webView, url, request, interceptor);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewWrapper webViewWrapper, String s) {

        if (bundleEnabled) {
            H5PageHost host = getBundleLoader(webViewWrapper);
            if (host != null) {
                // The manager records the navigated URL first; the return value still comes from
                // the parent, so this capture never changes whether navigation proceeds.
                bundleManager.captureTbundle(host, s);
            }
        }
        return super.shouldOverrideUrlLoading(webViewWrapper, s);
    }


    /**
     * A null WebViewWrapper yields null, so both callers skip the bundle path and use the parent
     * behaviour.
     */
    private H5PageHost getBundleLoader(WebViewWrapper webView) {
        if (webView == null) {
            return null;
        }
        if (bundleLoader == null) {
            bundleLoader = new H5WebViewAdapter(webView);
        }
        return bundleLoader;
    }


}
