/*
 * Wraps one Tangram rewarded-video ad behind the BaseRewardAd binder stub so that a remote caller
 * can drive it. The caller gets an instance from create or Builder, binds a RewardAdCallback,
 * calls loadAd, and then, once onAdLoaded has arrived, calls showAd. The SDK reports progress
 * through the TangramRewardADListener methods here. Each of them forwards to the bound remote
 * callback and prints and swallows any RemoteException. Only onADLoad sets the adLoaded flag,
 * which gates showAd, and both show-time failures and SDK errors go through notifyError.
 */
package com.zaltatro.fanxing.modul.taskcenter.popup;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryMonitor;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.setting.helper.SettingHelper;
import com.zaltatro.fanxing.modul.taskcenter.ContainerProcessService;
import com.zaltatro.fanxing.rewardad.aidl.RewardAdCallback;
import com.zaltatro.fanxing.rewardad.aidl.stub.BaseRewardAd;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.RewardResult;
import com.qq.e.tg.rewardAD.TangramRewardAD;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 激励广告管理类
 */

public class RewardVideoAd extends BaseRewardAd implements TangramRewardADListener {

    private static final String logTag = RewardVideoAd.class.getSimpleName();

    /**
     * This is the SDK application id passed to every TangramRewardAD created here.
     */
    private static final String appId = AppConfig.getQzoneAppId();

    /**
     * Ad position used when create gets no bundle or when posType is not 1.
     */
    public static final String defaultPosId = AppConfig.getAdSplashId();

    /**
     * Ad position selected by Builder.setPosType(1).
     */
    public static final String alternatePosId = AppConfig.getAdBannerId();

    /**
     * Bundle key，表示奖励类型(int)
     */
    public static String rewardTypeKey = "BUNDLE_KEY_REWARD_TYPE";

    /**
     * Bundle key，表示合作方id(int)
     */
    public static String partnerIdKey = "BUNDLE_KEY_PARTNER_ID";

    /**
     * Bundle key，表示合作方OpenId(String)
     */
    public static String partnerOpenIdKey = "BUNDLE_KEY_PARTNER_OPEN_ID";

    /**
     * 当前手机内存
     */
    public static long memoryCache = -1;

    /**
     * Stays null when the constructor received a null context. Every method that uses it checks
     * for null, so such an instance loads and shows nothing.
     */
    private TangramRewardAD tangramAd;
    /**
     * 激励广告是否加载成功
     */
    private boolean adLoaded = false;
    /**
     * 激励广告物料是否已缓存
     */
    private boolean adCached = false;

    /**
     * Set by bindCallback. While it is null, every SDK event and error is dropped instead of being
     * forwarded.
     */
    private RewardAdCallback remoteCallback;

    /**
     * 激励广告是否超过内存要求
     */
    public static boolean isMemoryOverLimit() {
        // The GB threshold is multiplied by 1024 three times; for example, a threshold of 3 gives
        // 3221225472, and the final 1024L makes the last product a long. The method returns true
        // only when the cached value is strictly above that.
        return getCachedMemory() > AppConstants.getRewardAdMemoryThresholdGb() * 1024 * 1024 * 1024L;
    }

    /**
     * 获取当前手机内存
     */
    private static long getCachedMemory() {
        // Zero or a negative value means the memory is not yet known, so a lookup that throws
        // keeps the old value and is retried on the next call. The starting -1 compares below any
        // non-negative threshold.
        if (memoryCache <= 0) {
            try {
                memoryCache = MemoryMonitor.getTotalMemory();
            } catch (Throwable e) {
            }
        }
        return memoryCache;
    }

    /**
     * The SDK object receives the application context rather than the caller's context.
     */
    private RewardVideoAd(Context context, String posId) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        tangramAd = new TangramRewardAD(applicationContext, appId, posId, this);

        adLoaded = false;
        adCached = false;
    }

    /**
     * With a null bundle, the default position and the given context are used, and no volume,
     * reward-time or login parameters are applied. Otherwise the Builder path runs with the
     * container process's context instead of the argument. Missing int keys read as 0, so a bundle
     * without a reward type also gets the default position.
     */
    public static RewardVideoAd create(Context context, Bundle data) {
        if (data == null) {
            return new RewardVideoAd(context, defaultPosId);
        }
        int rewardType = data.getInt(rewardTypeKey);
        int partnerId = data.getInt(partnerIdKey);
        String partnerOpenId = data.getString(partnerOpenIdKey);

        return new Builder(ContainerProcessService.getContext())
                .setPosType(rewardType)
                .setPartner(partnerId, partnerOpenId)
                .build();
    }

    @Override
    public void bindCallback(IBinder binder) throws RemoteException {
        // This must run before loadAd for load events to reach the remote side, because events
        // that arrive while remoteCallback is null are dropped.
        remoteCallback = RewardAdCallback.RewardVideoBase.asInterface(binder);
    }

    @Override
    public void loadAd() {
        Logger.debug(logTag, "loadAd");
        if (tangramAd != null) {
            tangramAd.loadAD();
        }
    }

    @Override
    public void showAd() {
        Logger.debug(logTag, "showAd");
        // Three checks run in order: the ad is loaded, it has not been shown yet, and it is not
        // within 1000 ms of expiry. Each failure is reported with code -1 and its own message.
        if (adLoaded && tangramAd != null) {
            if (!tangramAd.hasShown()) {
                // Both sides use the elapsedRealtime clock. For example, with expiry at 50000 ms,
                // a call at 49200 fails because 49200 is not below 49000.
                if (SystemClock.elapsedRealtime() < tangramAd.getExpireTimestamp() - 1000L) {
                    tangramAd.showAD();
                } else {
                    String msg = "激励广告已过期，请再次请求广告后进行广告展示！";
                    Logger.debug(logTag, msg);
                    notifyError(-1, msg);
                }
            } else {
                String msg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
                Logger.debug(logTag, msg);
                notifyError(-1, msg);
            }
        } else {
            String msg = "成功加载广告后再进行广告展示！";
            Logger.debug(logTag, msg);
            notifyError(-1, msg);
        }
    }

    @Override
    public void setVolumeOn(boolean isOn) {
        if (tangramAd != null) {
            tangramAd.setVideoVolumeOn(isOn);
        }
    }

    @Override
    public void setGainRewardTime(int timeInSeconds) {
        // The value is clamped to 15..60 seconds before it reaches the SDK, so 10 becomes 15 and
        // 90 becomes 60.
        if (timeInSeconds < 15) {
            timeInSeconds = 15;
        }
        if (timeInSeconds > 60) {
            timeInSeconds = 60;
        }
        Logger.debug(logTag, "setGainRewardTime: " + timeInSeconds);
        if (tangramAd != null) {
            tangramAd.setGainRewardTime(timeInSeconds);
        }
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        // A null params object leaves the SDK's own defaults untouched.
        if (tangramAd != null && loadAdParams != null) {
            tangramAd.setLoadAdParams(loadAdParams);
        }
    }

    @Override
    public void onADLoad() {
        if (Logger.isDebug() && tangramAd != null) {
            // The expiry is on the elapsedRealtime clock, so the remaining time is added to the
            // wall clock to log a readable date.
            String expireTime = new Date(System.currentTimeMillis() +
                    tangramAd.getExpireTimestamp() - SystemClock.elapsedRealtime()).toString();
            Logger.debug(logTag, "onADLoad: expireTime = " + expireTime + ", CPM = " +
                    tangramAd.getECPM() + " , eCPMLevel = " + tangramAd.getECPMLevel());
        }
        // Only this callback sets the flag, and nothing here clears it after a show. Reuse of the
        // instance is covered by showAd's hasShown and expiry checks.
        adLoaded = true;
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdLoaded();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADPlay(TangramRewardADData tangramRewardADData) {
        // A null data object forwards an empty id instead of failing.
        String id = (tangramRewardADData != null) ? tangramRewardADData.getAdId() : "";
        if (Logger.isDebug()) {
            Logger.debug(logTag, "onADPlay id = " + id);
        }
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdPlay(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADCached() {
        Logger.debug(logTag, "onADCached");
        adCached = true;
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdCached();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADShow() {
        Logger.debug(logTag, "onADShow");
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdShow();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADExpose() {
        Logger.debug(logTag, "onADExpose");
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdExpose();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReward(RewardResult rewardResult) {
        Logger.debug(logTag, "onReward");
        if (remoteCallback != null) {
            try {
                remoteCallback.onReward();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {
        Logger.debug(logTag, "onADClick");
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdClick();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADComplete() {
        Logger.debug(logTag, "onADComplete");
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdComplete();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADClose() {
        Logger.debug(logTag, "onADClose");
        if (remoteCallback != null) {
            try {
                remoteCallback.onAdClose();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(AdError adError) {
        // A null error is reported as code 0 with an empty message.
        int errorCode = 0;
        String errorMsg = "";
        if (adError != null) {
            errorCode = adError.getErrorCode();
            errorMsg = adError.getErrorMsg();
        }
        if (Logger.isDebug()) {
            String msg = String.format(Locale.getDefault(),
                    "onError, error code: %d, error msg: %s", errorCode, errorMsg);
            Logger.debug(logTag, msg);
        }
        notifyError(errorCode, errorMsg);
    }

    @Override
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        // No-op
    }

    /**
     * Shared by showAd and onError. As with every forwarded event, a RemoteException is printed
     * and swallowed.
     */
    private void notifyError(int errorCode, String errorMsg) {
        if (remoteCallback != null) {
            try {
                remoteCallback.onError(errorCode, errorMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 配置激励广告的相关参数并创建RewardVideoAd实例
     */
    public static class Builder {

        private Context context;
        /**
         * 广告位id
         */
        private String posId = defaultPosId;
        /**
         * 激励广告视频是否开启声音，默认开启
         */
        private boolean volumeOn = true;
        /**
         * 激励广告获得奖励的时间
         */
        private int gainRewardTime = AppConstants.getRewardAdGainRewardTime();
        /**
         * 合作方id
         */
        private int partnerId;
        /**
         * 合作方openId
         */
        private String partnerOpenId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only the value 1 switches to the alternate position. Any other value keeps the current
         * position, which starts as the default.
         */
        public Builder setPosType(int posType) {
            if (posType == 1) {
                posId = alternatePosId;
            }
            return this;
        }

        /**
         * The id selects the login type in buildLoadAdParams, and the open id is sent only when
         * personalization is enabled.
         */
        public Builder setPartner(int partnerId, String partnerOpenId) {
            this.partnerId = partnerId;
            this.partnerOpenId = partnerOpenId;
            return this;
        }

        /**
         * Applies volume, reward time and load params to the new ad, and setGainRewardTime clamps
         * the reward time again. With a null context the ad has no SDK object, so these settings
         * are dropped.
         */
        public RewardVideoAd build() {
            Logger.debug(logTag, "create mPosId = " + posId + ", mVolumeOn = " +
                    volumeOn + ", mGainRewardTime = " + gainRewardTime);
            RewardVideoAd ad = new RewardVideoAd(context, posId);
            ad.setVolumeOn(volumeOn);
            ad.setGainRewardTime(gainRewardTime);
            ad.setLoadAdParams(buildLoadAdParams());
            return ad;
        }

        /**
         * Partner id 36 maps to WeiXin login and 1 maps to QQ, each with its own app id. Any other
         * id sends no login fields, so only the pass-through map is set.
         */
        private LoadAdParams buildLoadAdParams() {
            LoadAdParams loadAdParams = new LoadAdParams();
            // 向广告sdk传递登录方式和openId
            if (partnerId == 36) {
                // 微信用户
                loadAdParams.setLoginType(LoginType.WeiXin);
                loadAdParams.setLoginAppId(AppConfig.getWeixinAppId());
                if (SettingHelper.isPersonalizationEnabled()) {
                    loadAdParams.setLoginOpenid(partnerOpenId);
                }
            } else if (partnerId == 1) {
                // QQ用户
                loadAdParams.setLoginType(LoginType.QQ);
                loadAdParams.setLoginAppId(AppConfig.getQqAppId());
                if (SettingHelper.isPersonalizationEnabled()) {
                    loadAdParams.setLoginOpenid(partnerOpenId);
                }
            }
            Map<String, Object> passThroughInfo = new HashMap<>();
            // The nord entry is 0 when personalization is on and 1 when it is off, and it is added
            // whatever the partner id is.
            passThroughInfo.put("nord", SettingHelper.isPersonalizationEnabled() ? 0 : 1);
            loadAdParams.setPassThroughInfo(passThroughInfo);

            if (Logger.isDebug()) {
                Logger.debug(logTag, "loadAdParams: " +
                        "type = " + loadAdParams.getLoginType() +
                        ", appId = " + loadAdParams.getLoginAppId() +
                        ", openid = " + loadAdParams.getLoginOpenid() +
                        ", nord = " + passThroughInfo.get("nord"));
            }
            return loadAdParams;
        }
    }

}
