/*
 * Holds the data for a guide-to-login popup and decides whether the newer popup form applies.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

import java.util.List;

public class GuideLoginInfoEntity implements BaseResponse {
    private String image;
    private int aid;
    private String popupUrl;
    public List<GuideGiftEntity> gift;

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getImage() {
        // A null image becomes an empty string, so callers need no null check.
        return image == null ? "" : image;
    }

    public boolean shouldShowGuideLoginNew() {
        // The checks run in order, so a null list, an empty list or a null first gift returns
        // false before id is read. A first gift with id 0 also gives false.
        return gift != null && gift.size() > 0 && gift.get(0) != null && gift.get(0).id > 0 && AppConstants.isGuideLoginNewEnabled();
    }

    public static class GuideGiftEntity implements BaseResponse {
        public String name; //礼物名称
        public int number;
        public String image;
        public int id;
        public int type;
        public long validity;
    }
}
