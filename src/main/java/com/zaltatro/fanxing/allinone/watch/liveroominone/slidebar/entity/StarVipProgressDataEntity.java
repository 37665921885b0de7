/*
 * Carries a star's VIP challenge progress for the side bar. It holds the target and finished
 * experience, the stage id, name and page url, the main activity status, an end time, the stage's
 * SlideBarConfig display resources and the activity id. SlideBarActivityEntity keeps one of these
 * and shows progress only when targetExp and endTime are both positive. The constructor gives
 * every reference field a non-null default and their getters also guard against a null set later,
 * so readers need no null checks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StarVipProgressDataEntity implements BaseResponse {
    /**
     * 目标经验值
     */
    private int targetExp;
    /**
     * 已完成经验值
     */
    private int finishExp;
    /**
     * 阶段id
     */
    private int stageId;
    /**
     * 阶段名称
     */
    private String stageName;
    /**
     * 侧边栏点击进入的页面链接 url
     */
    private String stageUrl;
    /**
     * 主活动状态
     */
    @ActivityStatus
    private int activityStatus;
    /**
     * 活动结束时间
     */
    private int endTime;

    /**
     * 配置
     */
    private SlideBarActivityConfigEntity.SlideBarConfig sidebarConfig;

    /**
     * 活动id
     */
    private String activityId;

    /**
     * Fills stageName, stageUrl and activityId with empty strings and sidebarConfig with an empty
     * SlideBarConfig, so an object whose setters are never called still reads safely.
     */
    public StarVipProgressDataEntity() {
        stageName = "";
        stageUrl = "";
        sidebarConfig = new SlideBarActivityConfigEntity.SlideBarConfig();
        activityId = "";
    }

    public int getTargetExp() {
        return targetExp;
    }

    public void setTargetExp(int targetExp) {
        this.targetExp = targetExp;
    }

    public int getFinishExp() {
        return finishExp;
    }

    public void setFinishExp(int finishExp) {
        this.finishExp = finishExp;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName == null ? "" : stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStageUrl() {
        return stageUrl == null ? "" : stageUrl;
    }

    public void setStageUrl(String stageUrl) {
        this.stageUrl = stageUrl;
    }

    /**
     * Returned as stored; the expected values are the ActivityStatus constants, but nothing checks
     * them.
     */
    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(@ActivityStatus int activityStatus) {
        this.activityStatus = activityStatus;
    }

    /**
     * SlideBarActivityEntity.isShowStarVipProgress only tests this for being positive; a value of
     * 0 or less hides the progress there.
     */
    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public SlideBarActivityConfigEntity.SlideBarConfig getSidebarConfig() {
        // A null field yields a new SlideBarConfig that is not stored, so edits made to it are
        // lost.
        return sidebarConfig == null ? new SlideBarActivityConfigEntity.SlideBarConfig() : sidebarConfig;
    }

    public void setSidebarConfig(SlideBarActivityConfigEntity.SlideBarConfig sidebarConfig) {
        this.sidebarConfig = sidebarConfig;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Compares every field, including sidebarConfig, so two progress snapshots are equal only when
     * all their values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StarVipProgressDataEntity that = (StarVipProgressDataEntity) o;

        // The primitive fields are checked first, before the reference comparisons.
        if (targetExp != that.targetExp) {
            return false;
        }
        if (finishExp != that.finishExp) {
            return false;
        }
        if (stageId != that.stageId) {
            return false;
        }
        if (activityStatus != that.activityStatus) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        // Null-tolerant: two null names count as equal, while null against a value does not.
        if (stageName != null ? !stageName.equals(that.stageName) : that.stageName != null) {
            return false;
        }
        if (stageUrl != null ? !stageUrl.equals(that.stageUrl) : that.stageUrl != null) {
            return false;
        }
        if (sidebarConfig != null ? !sidebarConfig.equals(that.sidebarConfig) : that.sidebarConfig != null) {
            return false;
        }
        return activityId != null ? activityId.equals(that.activityId) : that.activityId == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields used by equals, multiplying by 31 before adding each next field's
        // hash, with null references adding 0.
        int result = targetExp;
        result = 31 * result + finishExp;
        result = 31 * result + stageId;
        result = 31 * result + (stageName != null ? stageName.hashCode() : 0);
        result = 31 * result + (stageUrl != null ? stageUrl.hashCode() : 0);
        result = 31 * result + activityStatus;
        result = 31 * result + endTime;
        result = 31 * result + (sidebarConfig != null ? sidebarConfig.hashCode() : 0);
        result = 31 * result + (activityId != null ? activityId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // activityId is left out of this text.
        return "StarVipProgressDataEntity{" +
                "targetExp=" + targetExp +
                ", finishExp=" + finishExp +
                ", stageId=" + stageId +
                ", stageName='" + (stageName == null ? "" : stageName) + '\'' +
                ", stageUrl='" + (stageUrl == null ? "" : stageUrl) + '\'' +
                ", activityStatus=" + activityStatus +
                ", endTime=" + endTime +
                ", slideBarConfig=" + (sidebarConfig == null ? "" : sidebarConfig) +
                '}';
    }

    // 主活动状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityStatus {
        /**
         * 该档位挑战中
         */
        int CHANLLENGING = 2;
        /**
         * 该档位挑战成功
         */
        int CHANLLENGE_SUCCESS = 3;
        /**
         * 该档位挑战失败
         */
        int CHANLLENGINE_FAIL = 4;
        /**
         * 开启下一期
         */
        int CHANLLENGE_AGAIN = 5;

    }

    // 阶段状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface StageStatus {
        /**
         * 未开始
         */
        int NOT_START = 0;
        /**
         * 已开始
         */
        int HAS_START = 1;
        /**
         * 已领取
         */
        int HAS_OBTAIN = 2;

    }
}
