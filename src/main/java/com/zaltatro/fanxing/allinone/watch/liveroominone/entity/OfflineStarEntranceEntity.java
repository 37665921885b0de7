/*
 * Lists followed streamers who are offline, each by id and avatar, with a tip text; the entrance
 * shows only when the detail list is non-empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关注且下播的主播信息列表
 */
public class OfflineStarEntranceEntity implements BaseResponse {

    /**
     * 提示文字
     */
    public String tips = "";

    public List<StarDetail> details = new ArrayList<>(0);

    /**
     * False for null or empty details.
     */
    public boolean isShowEntrance() {
        return !CollectionUtils.isEmpty(details);
    }

    public static final class StarDetail implements BaseResponse {
        public long kugouId;
        public String userLogo = "";
    }

}
