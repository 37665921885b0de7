/*
 * Socket push for a flower-grab race. Its Content names the streamer, a country value, the lead
 * gap in coins and an area. Two helpers turn the raw values into a boolean and a display area
 * name.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;

/**
 * @Description 播放抢花赛推送内容
 */
public class RushHourListMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        // 发起抢花赛的主播昵称
        public String nickName;
        // 发起抢花赛的主播所在的国家（1：中国）
        public int inCountry;
        // 领先的差距星币数
        public int diffPreCoin;
        // 区域id
        public int areaId;
        // 区域名
        public String areaName;

        /**
         * Only the value 1 counts as in-country; any other value, including an unset 0, gives
         * false.
         */
        public boolean isInCountry() {
            return inCountry == 1;
        }

        /**
         * Returns the text before the first "(" in areaName, or the whole name when it has none;
         * null or empty input gives "". For example "Hubei(North)" becomes "Hubei", and a name
         * that starts with "(" gives "".
         */
        public String converAreaName() {
            String location = "";
            if (!ParamUtils.isEmpty(areaName)) {
                int postionRight = areaName.indexOf("(");
                if (postionRight >= 0) {
                    location = areaName.substring(0, postionRight);
                    if (ParamUtils.isEmpty(location)) {
                        location = "";
                    }
                } else {
                    location = areaName;
                }
            }
            return location;
        }

        /**
         * 主播所在的国家
         */
        private static final int IS_INCOUNTRY = 1;
    }
}
