package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Audit fields arrive from the server as strings, so compare against these constants with equals,
 * not ==.
 */
public class StarLiveCoverInfoRobotEntrance implements BaseEntity {
    public static final String AUDITING = "0";
    public static final String AUDIT_FAIL = "-1";
    public static final String AUDIT_PASS = "1";

    private int waitSeconds;
    private String auditStatus = "";
    private String auditRefuseReason = "";
    private String imgPath = "";
    private long serverTime;
    /** Where the audit page is opened from (2: the cover and tag panel, which shows its back button). */
    public int fromType;
    /** The star's last cover that passed the audit (empty when none). */
    public String lastCheckedCover = "";
    /** The quick-exit ratio of the viewers that the cover brings: its state (1 up to standard, 2 not), switch and tip. */
    public int flashExitRatioStatus;
    public int flashExitRatioSwitch;
    public String flashExitRatioTip = "";

    public List<CoverImgListEntity> imgList = new ArrayList<>();

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public List<CoverImgListEntity> getImgList() {
        return imgList;
    }

    public void setImgList(List<CoverImgListEntity> imgList) {
        this.imgList = imgList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditRefuseReason() {
        return auditRefuseReason;
    }

    public void setAuditRefuseReason(String auditRefuseReason) {
        this.auditRefuseReason = auditRefuseReason;
    }

    /**
     * True only when the list holds at least two entries; one entry counts as a single cover.
     */
    public boolean isShowTwoCover() {
        return !ListUtils2.isEmpty(imgList) && imgList.size() >= 2;
    }

    public String getCoverUrl(int index) {
        return CoverImgListEntity.getCoverUrl(imgList, index);
    }

    /**
     * Prefers the first list entry's URL and falls back to imgPath when that is null or empty.
     * Example: an empty list returns imgPath.
     */
    public String getImgUrl() {
        String imgUrl = getCoverUrl(0);
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : imgPath;
    }
}
