// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the callbacks of a
// reward video ad.
package com.qq.e.tg.rewardAD;

import com.qq.e.comm.util.AdError;

public interface TangramRewardADListener {

    void onADLoad();

    void onADPlay(TangramRewardADData data);

    void onADCached();

    void onADShow();

    void onADExpose();

    void onReward();

    default void onReward(RewardResult result) {
    }

    void onADClick();

    void onADComplete();

    void onADClose();

    void onError(AdError error);
}
