/*
 * An immutable carrier: all four fields are final and set once in the constructor, so each change
 * of the bar's state needs a new event.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.event;

/**
 * 任务PK血条的状态：是否进行中，红蓝两方的票数和说明。
 */
public class TaskPkBloodEvent {
    public final boolean isShow;
    public final int progress;
    public final String tips;
    public final int extra;

    public TaskPkBloodEvent(boolean isShow, int progress, String tips, int extra) {
        this.isShow = isShow;
        this.progress = progress;
        this.tips = tips;
        this.extra = extra;
    }
}
