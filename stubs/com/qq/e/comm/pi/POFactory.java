// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the factory that the
// SDK asks its plug-in for ad delegates.
package com.qq.e.comm.pi;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;
import com.qq.e.tg.download.interfaces.ITGDC;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.tg.nativ.ADSize;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public interface POFactory {

    ADPLI getAdPreloader();

    NADI getNativeADDelegate(Context context, String appId, String placementId, ADListener listener);

    NUADI getNativeAdManagerDelegate(Context context, String appId, String placementId, ADListener listener);

    NEADI getNativeExpressADDelegate(Context context, ADSize adSize, String appId, String placementId,
                                     ADListener adListener);

    NEADVI getNativeExpressADView(NEADI nativeExpressADDelegate, Context context, ViewGroup container,
                                  ADSize adSize, String appId, String placementId, JSONObject intentParams,
                                  HashMap<String, JSONObject> extraParams);

    IEGRVADI gettangramrewardVideoADDelegate(Context context, String appId, String placementId, ADListener listener);

    void config(int key, String value, ADListener listener);

    void config(int key, String value);

    void onGdtConfigUpdateDone();

    void onGdtConfigUpdateFailed();

    UBVI getUnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity, String appId, String posId,
                                      UnifiedBannerADListener listener);

    UIADI getUnifiedInterstitialADDelegate(Activity activity, String appId, String posId,
                                           UnifiedInterstitialADListener listener);

    SVSD getAPKDownloadServiceDelegate(Service service);

    LOG getLogger();

    WRI getWebReporterDelegate(String reportUrl, long pollingInterval);

    SOI getSplashOrderDelegate();

    TADLDI getTangramAdLoaderDelegate(Context context, String placementId);

    UTI getTangramAdTriggerDelegate();

    TGSPVI getTangramSplashAdView(Context context, String appId, String placementId);

    TGSPPI getTangramSplashPreloader();

    TGEPI getTangramExposureChecker(JSONObject adJO, WeakReference<TangramExposureCallback> wrCallback);

    void checkPreloadSplashMaterial();

    ACTD getActivityDelegate(String alias, Activity activity);

    ITGDC getTangramDownloaderConfigure();
}
