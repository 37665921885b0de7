/*
 * Holds a slide-bar activity's settings: its id, name, a refresh value, an on/off switch, an
 * invite status and a list of SlideBarConfig entries. Each SlideBarConfig entry carries a stage
 * id, card, background and icon resources and progress-bar colours. Both classes are plain holders
 * filled through setters, and their string getters turn null into an empty string so callers can
 * use the results directly. The nested SlideBarConfig is also held inside
 * StarVipProgressDataEntity, and the two annotations only document which int values the switch and
 * invite fields take.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SlideBarActivityConfigEntity implements BaseResponse {

    /**
     * 活动id
     */
    private String activityId = "";
    /**
     * 活动名称
     */
    private String activityName= "";
    /**
     * 刷新频率
     */
    private long refreshTime;
    /**
     * 活动开关
     */
    @ActivitySwitch
    private int activitySwitch;
    /**
     * 邀请状态
     */
    @InviteStatus
    private int inviteStatus;
    /**
     * 侧边栏配置
     */
    private List<SlideBarConfig> sidebarConfig;

    public SlideBarActivityConfigEntity() {
        sidebarConfig = new ArrayList<>();
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName == null ? "" : activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * Returns the list itself, not a copy or a null-safe default. Callers therefore see null if a
     * null was set, and any change they make alters this entity.
     */
    public List<SlideBarConfig> getSidebarConfig() {
        return sidebarConfig;
    }

    /**
     * Replaces the list the constructor created, and a null here is stored as is.
     */
    public void setSidebarConfig(List<SlideBarConfig> roomConfigList) {
        this.sidebarConfig = roomConfigList;
    }

    /**
     * Expected to be one of the ActivitySwitch constants; the annotation has source retention, so
     * nothing checks the value at run time.
     */
    @ActivitySwitch
    public int getActivitySwitch() {
        return activitySwitch;
    }

    public void setActivitySwitch(@ActivitySwitch int activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    @InviteStatus
    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(@InviteStatus int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    /**
     * Leaves out inviteStatus; null strings and a null list print as empty.
     */
    @Override
    public String toString() {
        return "SlideBarActivityConfigEntity{" +
                "activityId='" + (activityId == null ? "" : activityId) + '\'' +
                ", activityName='" + (activityName == null ? "" : activityName) + '\'' +
                ", refreshTime=" + refreshTime +
                ", activitySwitch=" + activitySwitch +
                ", sidebarConfig=" + (sidebarConfig == null ? "" : sidebarConfig) +
                '}';
    }

    /**
     * Source-only constant holder in which 1 means the invite switch is on and 0 means off; a
     * default-constructed entity reads 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InviteStatus {
        /**
         * 邀请-开关打开
         */
        int INVITE_OPEN = 1;
        /**
         * 邀请-开关关闭
         */
        int INVITE_CLOSE = 0;
    }


    /**
     * Same pattern as InviteStatus: 1 opens the activity, 0 closes it, and 0 is the value until a
     * setter sets it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivitySwitch {
        /**
         * 活动开关-开启
         */
        int ACTIVITY_SWITCH_OPEN = 1;
        /**
         * 活动开关-关闭
         */
        int ACTIVITY_SWITCH_CLOSE = 0;
    }


    /**
     * Per-stage display resources; the constructor starts progressColor as an empty list, and
     * every getter returns a non-null value.
     */
    public static class SlideBarConfig implements BaseResponse {

        /**
         * 阶段id
         */
        private int stageId;
        /**
         * 卡片资源
         */
        private String cardUrl = "";
        /**
         * 背景资源
         */
        private String bgUrl = "";
        /**
         * icon资源
         */
        private String icon = "";
        /**
         * 进度条color
         */
        private List<String> progressColor;
        /**
         * 进度条背景color
         */
        private String progressBgColor = "";

        public SlideBarConfig() {
            progressColor = new ArrayList<>();
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public String getCardUrl() {
            return cardUrl == null ? "" : cardUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public String getBgUrl() {
            return bgUrl == null ? "" : bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Falls back to a fresh empty list that is not stored, so adding to it after a null was
         * set has no effect on this object.
         */
        public List<String> getProgressColor() {
            return progressColor == null ? new ArrayList<>() : progressColor;
        }

        public void setProgressColor(List<String> progressColor) {
            this.progressColor = progressColor;
        }

        public String getProgressBgColor() {
            return progressBgColor == null ? "" : progressBgColor;
        }

        public void setProgressBgColor(String progressBgColor) {
            this.progressBgColor = progressBgColor;
        }

        @Override
        public String toString() {
            // progressBgColor is not part of this text.
            return "SlideBarConfig{" +
                    "stageId=" + stageId +
                    ", cardUrl='" + (cardUrl == null ? "" : cardUrl) + '\'' +
                    ", bgUrl='" + (bgUrl == null ? "" : bgUrl) + '\'' +
                    ", icon='" + (icon == null ? "" : icon) + '\'' +
                    ", progressColor=" + (progressColor == null ? "" : progressColor) +
                    '}';
        }
    }
}
