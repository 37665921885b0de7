// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the data of a
// playing reward ad. The stand-in shows no ad, so none is ever made.
package com.qq.e.tg.rewardAD;

public class TangramRewardADData {

    private final String adId;

    public TangramRewardADData(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
