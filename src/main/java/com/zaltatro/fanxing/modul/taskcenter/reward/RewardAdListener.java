package com.zaltatro.fanxing.modul.taskcenter.reward;

/**
 * Listener of one RewardAd: the reward video ad's load, play, reward and close, and its errors.
 */
public interface RewardAdListener {
    void onAdLoaded();

    void onAdPlay(String adId);

    void onAdCached();

    void onAdShow();

    void onAdExpose();

    void onReward();

    void onAdClick();

    void onAdComplete();

    void onAdClose();

    void onAdError(int code, String msg);
}
