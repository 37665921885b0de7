/*
 * Immutable event carrying the detail id of a newbie-task guide step, whose toString prints it
 * under the StarTaskNewManTipEvent label.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class TaskTipEvent {

    /**
     * 新手任务引导的任务id
     */
    private int detailId;

    public TaskTipEvent(int detailId) {
        this.detailId = detailId;
    }

    public int getDetailId() {
        return detailId;
    }

    @Override
    public String toString() {
        return "StarTaskNewManTipEvent{" +
                "detailId=" + detailId +
                '}';
    }
}
