/*
 * Star entry for the hourly lists; its official-singer check prefers its own verification flags
 * when they are present.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class HourStarInfo extends StarVoInfo {
    private VerifyInfoBean verifyInfo;

    @Override
    public boolean isOfficialSinger() {
        // With no verifyInfo in the payload it falls back to the inherited result; otherwise
        // either status equal to 1 is enough, e.g. tme_v_status 0 with kugou_v_status 1 gives
        // true.
        if (verifyInfo == null) {
            return super.isOfficialSinger();
        }
        return verifyInfo.kugou_v_status == 1 || verifyInfo.tme_v_status == 1;
    }

    public static class VerifyInfoBean implements BaseEntity {

        private int tme_v_status;
        private int kugou_v_status;
    }
}
