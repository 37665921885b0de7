/*
 * Describes one slide-bar activity entry and builds the web address to open for it. getWebUrl
 * starts from activityKey and may append extParams after filling the star placeholders from
 * LiveRoomConfig; handleSpecialParams then adds room parameters for star-VIP entries through
 * addParamsForUrl. isStarVip reads extParams as JSON and drives both needParams and
 * handleSpecialParams, so a star-VIP entry never has extParams appended. The entry also answers
 * login, new-icon and star-VIP progress questions, and equality is by id alone.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侧边栏-活动
 */
public class SlideBarActivityEntity implements BaseResponse {
    public static final int TYPE_H5 = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_MP = 2;
    //主播星饭补充属性
    public static final int TYPE_STAR_VIP = 1;
    public static final String KEY_TOPIC_DETAIL = "topic";
    /**
     * Placeholders in extParams; getWebUrl replaces the first occurrence of each with the current
     * star's value.
     */
    public static final String KEY_STAR_KUGOU_ID = "#starKugouId#";
    public static final String KEY_STAR_USER_ID = "#starUserId#";
    public static final String KEY_STAR_NAME = "#starName#";

    /**
     * 活动id
     */
    public String id = "";
    /**
     * 活动标示
     */
    public String activityKey = "";
    /**
     * 活动名
     */
    public String activityName = "";
    /**
     * 副标题
     */
    public String subTitle = "";
    /**
     * 按钮文案
     */
    public String btnText = "";
    /**
     * 活动banner
     */
    public String picUrl = "";
    /**
     * 按钮图
     */
    public String btnPic = "";
    /**
     * 额外参数 extParamsType=1：extParams需要拼接到activityKey之后 extParamsType=2：extParams是侧边栏入口的logo
     */
    public String extParams = "";
    /**
     * 0:h5 1:app 2:小程序
     */
    @Type
    public int showType;
    /**
     * 展示方向
     */
    public int showDirection;
    /**
     * 展示高度
     */
    public int showHeight;
    /**
     * 1：需要拼接参数 2：extParams为logo
     */
    public int extParamsType;
    /**
     * 活动开始时间
     */
    public long startTime;
    /**
     * 是否必须登录（1-是）
     */
    private int mustLogin;
    /**
     * 主播星饭补充属性
     */
    private StarVipProgressDataEntity starVipProgressDataEntity = new StarVipProgressDataEntity();

    public boolean isH5() {
        return showType == TYPE_H5;
    }

    public boolean isWebDialog() {
        return isH5() && WebDialogParams.isCommonWebDialogUrl(getWebUrl());
    }

    public boolean isStarVip() {
        if (TextUtils.isEmpty(extParams)) {
            return false;
        }
        // Any extParams that is not a JSON object, such as a plain query string, throws here and
        // the method returns false; a missing type reads as 0.
        try {
            JSONObject jsonObject = new JSONObject(extParams);
            int type = jsonObject.optInt("type");
            return type == TYPE_STAR_VIP;
        } catch (JSONException e) {
        }
        return false;
    }

    public String getWebUrl() {
        String splice = activityKey;
        String params = extParams;
        boolean needParams = needParams();
        if (needParams) {
            try {
                String kugouId = String.valueOf(LiveRoomConfig.getStarKugouId());
                String userId = String.valueOf(LiveRoomConfig.getStarUserId());
                String starName = String.valueOf(LiveRoomConfig.getStarName());
                // replaceFirst treats the keys as regular expressions, and only the star name is
                // URL-encoded. Example: extParams "&kid=#starKugouId#" with star id 123 becomes
                // "&kid=123".
                params = extParams.replaceFirst(KEY_STAR_KUGOU_ID, kugouId)
                        .replaceFirst(KEY_STAR_USER_ID, userId)
                        .replaceFirst(KEY_STAR_NAME, URLEncoder.encode(starName, "UTF-8"));
                Logger.debug("SlideBarActivity", "getWebUrl " + params);
            } catch (Exception e) {
                // If any step throws, params keeps the raw extParams, which is still appended
                // below.
                Log.e("SlideBarActivity","getWebUrl: ", e);
            }
            splice += params;
        }
        // Every url passes through handleSpecialParams; for a non-star-VIP entry the appended
        // string is empty, yet a separator may still be added.
        return handleSpecialParams(splice);
    }

    /**
     * 处理特殊的参数
     */
    private String handleSpecialParams(final String url) {
        String prams = "";
        if (isStarVip()) {
            // Example: room 888 gives "type=half&fromroomhalf=1&roomId=888".
            prams = "type=half&fromroomhalf=1&roomId=" + LiveRoomConfig.getRoomId();
        }
        return addParamsForUrl(url, prams);
    }

    /**
     * Url追加参数
     */
    private String addParamsForUrl(String url, String params) {
        // 已经有了"?"
        if (url.contains("?")) {
            // With a '?' already present, a trailing '&' is reused; otherwise '&' is added.
            // Example: "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a?x=1&" gives the same.
            if (url.endsWith("&")) {
                url += params;
            } else {
                url += "&" + params;
            }
        }
        // 还没有"?"
        else {
            // Example: "a" plus "y=2" gives "a?y=2".
            url += "?" + params;
        }
        return url;
    }

    public boolean needLogin() {
        // Only the exact value 1 requires login; any other number, including the default 0, does
        // not.
        return this.mustLogin == 1;
    }

    public boolean needParams() {
        if (noNeedParamsSituation()) {
            return false;
        }
        return extParamsType == 1;
    }

    /**
     * 不需要拼接 params 的情况
     */
    private boolean noNeedParamsSituation() {
        return isStarVip();
    }

    public boolean needShowNewIcon() {
        SlideBarConfigEntity config = SlideBarProtocol.getSidebarConfig();
        if (config == null) {
            return false;
        }
        // startTime is taken as seconds. Example: now at 1000 s, startTime 400 and showHotTime 600
        // give an interval of 600, so the icon shows. A startTime in the future gives a negative
        // interval and also shows it.
        long interval = System.currentTimeMillis() / 1000 - startTime;
        return interval <= config.showHotTime;
    }

    public String getLogoUrl() {
        if (extParamsType == 2) {
            return extParams;
        }
        return "";
    }

    public StarVipProgressDataEntity getStarVipProgressDataEntity() {
        // Returns a fresh, unstored instance when null was set, so the result is never null.
        return starVipProgressDataEntity == null ? new StarVipProgressDataEntity() : starVipProgressDataEntity;
    }

    public void setStarVipProgressDataEntity(StarVipProgressDataEntity starVipProgressDataEntity) {
        this.starVipProgressDataEntity = starVipProgressDataEntity;
    }

    public boolean isShowStarVipProgress() {
        StarVipProgressDataEntity vipProgress = getStarVipProgressDataEntity();
        if (vipProgress == null) {
            return false;
        }
        // Progress shows only when both targetExp and endTime are positive; a default entity has
        // both at 0.
        if (getStarVipProgressDataEntity().getTargetExp() > 0 && getStarVipProgressDataEntity().getEndTime() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlideBarActivityEntity that = (SlideBarActivityEntity) o;
        // Two entries are equal when their ids match, whatever the other fields hold, so sets and
        // maps keep one entry per id.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Without an id, the hash is 0, matching equals for null ids.
        if (id == null) {
            return 0;
        }
        return id.hashCode();
    }

    /**
     * Source-only marker on showType with no constants of its own; the values it stands for are
     * the TYPE_ constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
