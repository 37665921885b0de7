/*
 * Carries the result of a request to hand out certification gifts: whether sending succeeded, a
 * title and subtitle, and the gifts as a list.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;

public class CertificationObtainGiftEntity implements BaseResponse {
    private boolean sendResult;
    /**
     * Title and subtitle start as empty strings rather than null, while giftList stays null until
     * it is set.
     */
    private String title = "";
    private String subTitle = "";
    private ArrayList<CertificationGiftInfo> giftList;

    public boolean isSendResult() {
        return sendResult;
    }

    public void setSendResult(boolean sendResult) {
        this.sendResult = sendResult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ArrayList<CertificationGiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<CertificationGiftInfo> giftList) {
        this.giftList = giftList;
    }

    @Override
    public String toString() {
        // Only the first gift is logged, as its name and URL joined with no separator. A null or
        // empty list prints a fixed placeholder text instead.
        return "CertificationObtainGiftEntity{" +
                "sendResult=" + sendResult +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", giftList=" + (giftList != null && !giftList.isEmpty() ? (giftList.get(0).getGiftName() + giftList.get(0).getGiftUrl()) : "无礼物") +
                '}';
    }
}
