/*
 * Lists owned mounts with their end times plus the server time, and counts how many are still
 * active against that server time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class MountListResponseEntity implements BaseResponse {
    public List<MountEntity> list;
    //服务器时间
    public long now;

    /**
     * Counts the non-null mounts whose endTime is after now; a null or empty list gives 0.
     * Example: now 100 and end times 50, 150 and a null entry give 1.
     */
    public int getAffectCount() {
        int count = 0;
        if (list != null && list.size() > 0) {
            for (MountEntity mountEntity : list) {
                if (mountEntity != null && mountEntity.enable(now)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static class MountEntity implements BaseResponse {
        public String icon;
        public long endTime;
        public String roomImage;
        //是否有影响
        public int isAffect;
        public String mountId;

        /**
         * The comparison is strict, so a mount ending exactly at now counts as expired.
         */
        public boolean enable(long now) {
            return endTime > now;
        }
    }

}
