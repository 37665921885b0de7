/*
 * Holds the status returned when checking certification gifts: whether the feature is open,
 * whether the user is certified, a scene, a title, a popup interval and the gifts on offer.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;

public class IsCertificationGiftEntity implements BaseResponse {
    private boolean opened;
    private boolean certified;
    /**
     * Scene and title start as empty strings rather than null, popupInterval starts at 0 and
     * giftList at null.
     */
    private String scene = "";
    private String title = "";
    private long popupInterval = 0;
    private ArrayList<CertificationGiftInfo> giftList;

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPopupInterval() {
        return popupInterval;
    }

    public void setPopupInterval(long popupInterval) {
        this.popupInterval = popupInterval;
    }

    public ArrayList<CertificationGiftInfo> getGiftList() {
        // Returns the stored list itself, so changes made through it affect this entity.
        return giftList;
    }

    public void setGiftList(ArrayList<CertificationGiftInfo> giftList) {
        this.giftList = giftList;
    }

    @Override
    public String toString() {
        // Logs every field but only the first gift, as its name and URL joined with no separator.
        // It prints a fixed placeholder text when the list is null or empty.
        return "IsCertificationGiftEntity{" +
                "opened=" + opened +
                ", certified=" + certified +
                ", scene='" + scene + '\'' +
                ", title='" + title + '\'' +
                ", popupInterval=" + popupInterval +
                ", giftList=" + (giftList != null && !giftList.isEmpty() ? (giftList.get(0).getGiftName() + giftList.get(0).getGiftUrl()) : "无礼物") +
                '}';
    }
}
