/*
 * Both defaults chain: notifyCallback passes its amount straight to onTick, which does nothing
 * unless overridden.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.callback;

/**
 * 任务PK血条的回调：血条显示了一次加分（amount 为加后的分数），面板把它当作卡片的一次计时（onTick）。
 */
public interface TaskPkCallback {

    default void notifyCallback(long amount) {
        onTick(amount);
    }

    default void onTick(long position) {
    }
}
