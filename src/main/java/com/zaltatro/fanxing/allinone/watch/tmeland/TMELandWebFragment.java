/*
 * Hosts the H5 page in a web view and routes the page's requests to two bridges. onCreate puts the
 * fragment's login and image services into ServiceLocator. onCreateView builds the web view, a
 * BridgeEngine over a WebRuntime and the JS bridge, then installs a client that hands each
 * intercepted URL to one of them and injects the bridge script after every page load. onShow and
 * onHide resume or pause the view and tell both bridges. onActivityResult turns camera and album
 * results into Base64 for the image service, and onDestroy tears the pieces down.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandJsBridge;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMETakingImageUtil;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.NftManager;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeEngine;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The TMELand H5 page: a web view on the url of the "tme_land_url" argument whose page messages
 * (fanxing2://send.message) go to TMELandJsBridge and whose tmedc:// requests go to the NFT bridge
 * (BridgeEngine), with the login and picture services that the bridge's actions ask for. Pictures come back through onActivityResult (camera 15, album 16) and the
 * login page's result (256) goes to the login service.
 */
public class TMELandWebFragment extends BaseFragment {

    /**
     * onActivityResult reads pictures only for these two codes; any other code returns right after
     * the login service has seen it.
     */
    private static final int REQUEST_CAMERA = 15;
    private static final int REQUEST_PHOTO = 16;

    private WebView webView;
    private BridgeEngine bridgeEngine;
    private TMELandJsBridge jsBridge;
    /**
     * Both services are created with the fragment, so they already exist when onCreate puts them
     * into ServiceLocator.
     */
    private final TMELandLoginService loginService = new TMELandLoginService();
    private final TMELandImageController imageController = new TMELandImageController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NftManager.init(getActivity().getApplication(), AppEnv.getAppName(), "nft");
        ServiceLocator.INSTANCE.setLoginService(loginService);
        ServiceLocator.INSTANCE.setMediaService(imageController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The engine wraps a WebRuntime holding the view, activity and fragment, and is built
        // before the client that dispatches to it is set.
        bridgeEngine = new BridgeEngine(new WebRuntime(webView, getActivity(), this));
        jsBridge = new TMELandJsBridge(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Page messages are tested first, so such a URL never reaches the engine; true
                // keeps the web view from loading it.
                if (jsBridge != null && jsBridge.isBridgeMessage(url)) {
                    jsBridge.dispatchMessage(url);
                    return true;
                }
                // False, which is also the result once onDestroy has nulled the engine, lets the
                // web view load the URL itself.
                return bridgeEngine != null && bridgeEngine.dispatch(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (bridgeEngine != null) {
                    // Runs after every finished load, navigations inside the page included, so
                    // each new document gets the bridge script.
                    bridgeEngine.getRuntime().injectBridgeScript();
                }
            }
        });
        // With no arguments or an empty url, the blank view is returned and nothing loads.
        String url = getArguments() != null ? getArguments().getString("tme_land_url") : null;
        if (!TextUtils.isEmpty(url)) {
            // The url's own flags (_wv window, _crts room sound) apply to the page.
            jsBridge.handleUriParams(url);
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Back goes back in the page's history first; false when there is none. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onShow() {
        if (webView != null) {
            webView.onResume();
        }
        notifyVisibility(true);
    }

    public void onHide() {
        if (webView != null) {
            webView.onPause();
        }
        notifyVisibility(false);
    }

    private void notifyVisibility(boolean visible) {
        if (jsBridge != null) {
            jsBridge.notifyVisibilityChanged(visible);
        }
        if (bridgeEngine == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // The engine gets 1 when shown and 0 when hidden; onHide, for example, sends
            // {"visibility":0} as visibilityChange. The JS bridge is told first, even when there
            // is no engine.
            data.put("visibility", visible ? 1 : 0);
            bridgeEngine.dispatchEvent("visibilityChange", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the login service before the picture check, whatever its code or
        // resultCode.
        loginService.handleResultCode(requestCode);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PHOTO) {
            return;
        }
        Uri uri = null;
        // A cancelled result leaves uri null, so it ends in notifyImageFailed just like an
        // unreadable picture.
        if (resultCode == Activity.RESULT_OK) {
            // The camera result is read from the temp image URI, not from the intent; the album
            // result uses the intent's data.
            uri = requestCode == REQUEST_CAMERA ? TMETakingImageUtil.getTempImageUri(getActivity())
                    : (data != null ? data.getData() : null);
        }
        Bitmap bitmap = uri != null ? decode(uri) : null;
        if (bitmap == null) {
            imageController.notifyImageFailed();
            return;
        }
        FanxingAppFacade.compressBitmap(getActivity(), bitmap, new PhotoCallback() {
            @Override
            public void onPhotoTaken(Bitmap photo) {
                // The page gets the picture as Base64 JPEG with its size.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 90, encoded with NO_WRAP so the Base64 text has no line breaks.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                imageController.notifyImageReceived(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP),
                        String.valueOf(photo.getWidth()), String.valueOf(photo.getHeight()));
            }

            @Override
            public void onCancel() {
                imageController.notifyImageFailed();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        // try-with-resources closes the stream; any exception, or a stream the decoder cannot
        // read, yields null and so a failure notice.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // The engine is destroyed and nulled first, so the client's null checks drop late URLs;
        // the web view is destroyed last, after restoreRoomSilence.
        if (bridgeEngine != null) {
            bridgeEngine.destroy();
            bridgeEngine = null;
        }
        loginService.release(getActivity());
        if (jsBridge != null) {
            jsBridge.restoreRoomSilence();
            jsBridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so it reaches the fragment only through the constructor arguments; both overrides
     * null-check getWebView, and getUrl returns "" instead of null.
     */
    private static class WebRuntime extends BridgeRuntime<WebView> {

        WebRuntime(WebView webView, Activity activity, BaseFragment fragment) {
            super(webView, activity, fragment);
        }

        @Override
        public void loadUrl(String url) {
            WebView view = getWebView();
            if (view != null) {
                view.loadUrl(url);
            }
        }

        @Override
        public String getUrl() {
            WebView view = getWebView();
            String url = view != null ? view.getUrl() : null;
            return url != null ? url : "";
        }
    }
}
