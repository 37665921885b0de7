/*
 * Wraps one Tangram rewarded video ad and forwards its SDK callbacks to a single RewardAdListener.
 * The Builder chooses the position id, volume, reward time and login parameters, and build applies
 * them to a new instance. The expected order is setListener, loadAd, wait for onAdLoaded, then
 * showAd. showAd refuses with error code -1 when the ad is not loaded, already shown, or within
 * one second of expiry. isLowMemory compares a cached device total memory value with a configured
 * threshold.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fawatchdog.util.DeviceMemoryUtil;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.modul.setting.helper.AdSettingHelper;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.TangramRewardAD;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListener;

import java.util.Date;
import java.util.Locale;

public class RewardAd implements TangramRewardADListener {

    private static final String tag = RewardAd.class.getSimpleName();
    private static final String appId = AppConfig.getQqAppId();
    public static final String wxPosId = AppConfig.getAdAppId();
    public static final String qqPosId = AppConfig.getAdPosId();

    private TangramRewardAD rewardAD;
    private RewardAdListener listener;

    private boolean loaded = false;
    private boolean cached = false;

    /**
     * Shared by all instances. -1 means not yet read, and any value of 0 or below makes getMemory
     * try again.
     */
    public static long cachedMemory = -1;

    public static class Builder {
        private Context context;
        private String posId;
        private int loginType;
        private String openId;

        private boolean enabled;
        private int gainRewardTime;

        /**
         * Defaults are the WeChat position id, volume on, and the configured reward time, which
         * setGainRewardTime later clamps.
         */
        public Builder(Context context) {
            this.posId = wxPosId;
            this.enabled = true;
            this.gainRewardTime = AppConfig2.getRewardGainTime();
            this.context = context;
        }

        /**
         * Only type 1 switches to the QQ position id; any other value keeps the position chosen so
         * far.
         */
        public Builder setLoginType(int type) {
            if (type == 1) {
                this.posId = qqPosId;
            }

            return this;
        }

        public Builder setLoginInfo(int loginType, String openId) {
            this.loginType = loginType;
            this.openId = openId;

            return this;
        }

        public RewardAd build() {
            RewardAd rewardAd = new RewardAd(context, posId);
            rewardAd.setVolumeOn(enabled);
            rewardAd.setGainRewardTime(gainRewardTime);
            rewardAd.setLoadAdParams(buildLoadAdParams());
            return rewardAd;
        }

        private LoadAdParams buildLoadAdParams() {
            LoadAdParams loadAdParams = new LoadAdParams();

            // Types 36 and 1 each set a login type and app id, and any other type leaves the
            // params at their defaults. The open id is attached only when the ad setting allows
            // it, so with the setting off the SDK gets type and app id without an open id.
            if (loginType == 36) {
                //微信登录
                loadAdParams.setLoginType(LoginType.WeiXin);
                loadAdParams.setLoginAppId(AppConfig.getWechatPayAppId());
                if (AdSettingHelper.isOpenIdAllowed()) {
                    loadAdParams.setLoginOpenid(openId);
                }
            } else if (loginType == 1) {
                //QQ登录
                loadAdParams.setLoginType(LoginType.QQ);
                loadAdParams.setLoginAppId(AppConfig.getTencentAppId());
                if (AdSettingHelper.isOpenIdAllowed()) {
                    loadAdParams.setLoginOpenid(openId);
                }
            }

            Logger.debug(tag, "loadAdParams: type = " + loadAdParams.getLoginType() + ", appId = " + loadAdParams.getLoginAppId() + ", openid = " + loadAdParams.getLoginOpenid());
            return loadAdParams;
        }
    }

    /**
     * True when total memory is above threshold × 1024³. For example, a threshold of 3 gives a
     * bound of 3,221,225,472. An unread or failed value of -1 does not exceed such a bound, so the
     * result is then false.
     */
    public static boolean isLowMemory() {
        long memory = getMemory();
        return memory > AppConfig2.getRewardVideoMemoryThresholdGb() * 1024 * 1024 * 1024L;
    }

    /**
     * Exceptions are swallowed, so a failed read leaves the cached value at -1 and the next call
     * retries.
     */
    private static long getMemory() {
        if (cachedMemory <= 0) {
            try {
                cachedMemory = DeviceMemoryUtil.getTotalMemory();
            } catch (Throwable e) {

            }
        }

        return cachedMemory;
    }

    private RewardAd(Context context, String posId) {
        // With a null context the SDK object stays null. Every later call on this instance then
        // does nothing, except showAd, which reports an error.
        if (context == null) {
            return;
        }

        // Only the application context is handed to the SDK, not the caller's context.
        this.rewardAD = new TangramRewardAD(context.getApplicationContext(), appId, posId, this);
        this.loaded = false;
        this.cached = false;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Logger.debug(tag, "loadAd");
        if (rewardAD != null) {
            rewardAD.loadAD();
        }
    }

    public void showAd() {
        Logger.debug(tag, "showAd");
        // The checks run in this order, so the message names the first condition that fails. All
        // three end in onAdError with code -1.
        if (!loaded || rewardAD == null || rewardAD.hasShown()) {
            String msg = "";
            if (!loaded) {
                msg = "成功加载广告后再进行广告展示！";
                Logger.debug(tag, msg);
            } else if (rewardAD == null) {
                msg = "成功加载广告后再进行广告展示！";
                Logger.debug(tag, msg);
            } else if (rewardAD.hasShown()) {
                msg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
                Logger.debug(tag, msg);
            }

            notifyError(-1, msg);
        } else if (SystemClock.elapsedRealtime() < rewardAD.getExpireTimestamp() - 1000){
            rewardAD.showAD();
        } else {
            String msg = "激励广告已过期，请再次请求广告后进行广告展示！";
            Logger.debug(tag, msg);
            notifyError(-1, msg);
        }
    }

    public void setVolumeOn(boolean enabled) {
        if (rewardAD != null) {
            rewardAD.setVideoVolumeOn(enabled);
        }
    }

    /**
     * Clamps the time to 15..60 before passing it on: 10 becomes 15, 90 becomes 60, and 30 is
     * unchanged.
     */
    public void setGainRewardTime(int time) {
        if (time < 15) {
            time = 15;
        }

        if (time > 60) {
            time = 60;
        }

        Logger.debug(tag, "setGainRewardTime: " + time);
        if (rewardAD != null) {
            rewardAD.setGainRewardTime(time);
        }
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        if (rewardAD != null && loadAdParams != null) {
            rewardAD.setLoadAdParams(loadAdParams);
        }
    }

    @Override
    public void onADLoad() {
        if (Logger.isDebug() && rewardAD != null) {
            long expireTimestamp = rewardAD.getExpireTimestamp();
            // Converts the elapsedRealtime-based expiry to wall-clock time for the log. With
            // expiry 100,000 and elapsed 40,000, the ad expires 60 seconds after now.
            long currentTimestamp = System.currentTimeMillis() + (expireTimestamp - SystemClock.elapsedRealtime());
            String info = new Date(currentTimestamp).toString();
            Logger.debug(tag, "onADLoad: expireTime = " + info + ", CPM = " + rewardAD.getECPM() + " , eCPMLevel = " + rewardAD.getECPMLevel());
        }
        // Set before the listener is notified, so a listener that calls showAd from onAdLoaded
        // passes the loaded check.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onADPlay(TangramRewardADData ad) {
        // A null ad data object is reported with an empty id rather than skipped.
        String adId = "";
        if (ad != null) {
            adId = ad.getAdId();
        }

        if (Logger.isDebug()) {
            Logger.debug(tag, "onADPlay id = "+ adId);
        }

        if (listener != null) {
            listener.onAdPlay(adId);
        }
    }

    @Override
    public void onADCached() {
        Logger.debug(tag, "onADCached");
        cached = true;
        if (listener != null) {
            listener.onAdCached();
        }
    }

    @Override
    public void onADShow() {
        Logger.debug(tag, "onADShow");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
        Logger.debug(tag, "onADExpose");
        if (listener != null) {
            listener.onAdExpose();
        }
    }

    @Override
    public void onReward() {
        Logger.debug(tag, "onReward");
        if (listener != null) {
            listener.onReward();
        }
    }

    @Override
    public void onADClick() {
        Logger.debug(tag, "onADClick");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onADComplete() {
        Logger.debug(tag, "onADComplete");
        if (listener != null) {
            listener.onAdComplete();
        }
    }

    @Override
    public void onADClose() {
        Logger.debug(tag, "onADClose");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        // A null error is still forwarded, as code 0 with an empty message.
        int code = 0;
        String msg = "";
        if (adError != null) {
            code = adError.getErrorCode();
            msg = adError.getErrorMsg();
        }

        if (Logger.isDebug()) {
            Logger.debug(tag, String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", code, msg));
        }
        notifyError(code, msg);
    }

    /**
     * Shared error path for SDK errors and showAd refusals. Nothing happens without a listener.
     */
    private void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }
}
