/*
 * Two flags steer it. stopped, set by stop() and cleared by show(), makes every SDK event go
 * nowhere and keeps a loaded ad from showing. finished, set through setStatus, only keeps a loaded
 * ad from showing. The pass-through map is built by the constructor and setPosition and handed to
 * each load request in show().
 */
package com.zaltatro.fanxing.modul.taskcenter.ad;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.TangramRewardAD;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListener;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One reward video ad of the task center, over the ad SDK's TangramRewardAD: show() loads the ad
 * and shows it once it is loaded; the SDK's events go on to the RewardAdCallback. The ad's type,
 * id, index and position go with the load request. After stop() no more events are handed on.
 */
public class RewardAdManager implements TangramRewardADListener {

    /**
     * One SDK ad object per manager, reused by every show(); this manager is its listener.
     */
    private final TangramRewardAD rewardAD;
    private final Map<String, Object> adInfo = new HashMap<>();
    /**
     * May be null; events then go nowhere.
     */
    private RewardAdCallback callback;
    private boolean stopped;
    /** Set once the reward was granted or the ad ended (setStatus). */
    private boolean finished;

    /**
     * The ad gets the application context of the builder's context, with the app's ad app id and
     * position id from AppConfig.
     */
    private RewardAdManager(Builder builder) {
        rewardAD = new TangramRewardAD(builder.context.getApplicationContext(), AppConfig.getAdAppId(),
                AppConfig.getAdPosId(), this);
        adInfo.put("type", builder.type);
        adInfo.put("adId", builder.adId);
        adInfo.put("idx", builder.idx);
    }

    public void setCallback(RewardAdCallback callback) {
        this.callback = callback;
    }

    public void show() {
        stopped = false;
        LoadAdParams params = new LoadAdParams();
        // The map itself goes along, so a position added before show() is in it.
        params.setPassThroughInfo(adInfo);
        rewardAD.setLoadAdParams(params);
        rewardAD.loadAD();
    }

    public void stop() {
        stopped = true;
    }

    public void setStatus(boolean finished) {
        this.finished = finished;
    }

    /**
     * Adds or replaces the "position" entry of the map that show() hands to the load request.
     */
    public void setPosition(int position) {
        adInfo.put("position", position);
    }

    /**
     * Null after stop() until the next show(), which drops every event in between.
     */
    private RewardAdCallback target() {
        return stopped ? null : callback;
    }

    @Override
    public void onADLoad() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onAdLoaded();
        }
        // The host hears of the load first; then the ad is shown unless it was stopped or marked
        // finished.
        if (!stopped && !finished) {
            rewardAD.showAD();
        }
    }

    @Override
    public void onADPlay(TangramRewardADData data) {
        // The host learns of the shown ad through onADShow.
    }

    @Override
    public void onADCached() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onVideoCached();
        }
    }

    @Override
    public void onADShow() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onAdShown();
        }
    }

    @Override
    public void onADExpose() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onAdExposed();
        }
    }

    @Override
    public void onReward() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onRewarded();
        }
    }

    @Override
    public void onADClick() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onAdClicked();
        }
    }

    @Override
    public void onADComplete() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onVideoCompleted();
        }
    }

    @Override
    public void onADClose() {
        RewardAdCallback c = target();
        if (c != null) {
            c.onAdClosed();
        }
    }

    @Override
    public void onError(AdError error) {
        RewardAdCallback c = target();
        if (c != null) {
            // A null error is passed on as code -1 with an empty message.
            c.onError(error != null ? error.getErrorCode() : -1, error != null ? error.getErrorMsg() : "");
        }
    }

    /**
     * Unset fields stay at type 0, ad id 0 and idx empty.
     */
    public static class Builder {
        private final Context context;
        private int type;
        private int adId;
        private String idx = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAd(int adId, String idx) {
            this.adId = adId;
            this.idx = idx;
            return this;
        }

        public RewardAdManager build() {
            return new RewardAdManager(this);
        }
    }
}
