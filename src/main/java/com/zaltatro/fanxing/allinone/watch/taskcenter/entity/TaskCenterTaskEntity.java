/*
 * One task as the task center lists it: its progress, status and jump data, plus stage or day
 * lists for staged or sign tasks. The helper classes read it to bind rows, build the sign calendar
 * and pick a room jump.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.List;

/**
 * 任务中心的一个任务
 */
public class TaskCenterTaskEntity implements BaseEntity {

    private long taskId;

    //任务名称
    private String taskName = "";

    //任务进度：已完成次数与目标次数
    private int finishNum;

    /**
     * Progress shows in the name only when this is above zero, so 2 of 5 reads as name(2/5).
     */
    private int targetNum;

    //任务完成状态
    private int status;

    //点击任务后的跳转方式，jumpUrl 为跳转的参数（链接、分类 id 或说明文字）
    private int jumpType;

    private String jumpUrl = "";

    //跳转直播间的方式
    private int roomJumpType;

    //分步骤任务的步骤列表
    private List<TaskCenterTaskStageEntity> stageList;

    //签到任务每一天的签到项
    private List<TaskCenterSignEntity> signList;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public int getStatus() {
        return status;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * RoomJumpChecker lets 7, 8 and 11 be handled inside the live room.
     */
    public int getRoomJumpType() {
        return roomJumpType;
    }

    public void setRoomJumpType(int roomJumpType) {
        this.roomJumpType = roomJumpType;
    }

    public List<TaskCenterTaskStageEntity> getStageList() {
        return stageList;
    }

    public List<TaskCenterSignEntity> getSignList() {
        return signList;
    }

    public void setSignList(List<TaskCenterSignEntity> signList) {
        this.signList = signList;
    }

    /** 是分步骤的任务：带有步骤列表 */
    public boolean isTaskStageValid() {
        // A null and an empty list both count as no stages, so anchorList returns null for either.
        return stageList != null && !stageList.isEmpty();
    }
}
