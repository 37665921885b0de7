package com.zaltatro.fanxing.modul.taskcenter.ad;

/**
 * What a reward video ad (RewardAdManager) tells its host: loaded, shown, exposed, clicked, the
 * video cached or completed, the reward granted, closed, a status line, or an error.
 */
public interface RewardAdCallback {

    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onRewarded();

    void onAdExposed();

    void onVideoCompleted();

    void onVideoCached();

    void onStatusMessage(String msg);

    void onError(int code, String msg);
}
