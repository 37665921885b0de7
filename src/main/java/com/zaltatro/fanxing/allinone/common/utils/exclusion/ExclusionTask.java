/*
 * Base dialog request for ExclusionManager: show queues the task through add, and the manager
 * calls dispatchShow when its turn comes. isActive tells the manager whether the task still blocks
 * later requests. dismiss calls dispatchDismiss only if the manager still holds the task, then
 * removes it, which lets the next request show. Subclasses override the three hooks to use their
 * own callback types.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

/**
 * 一个要显示的弹窗请求：show 后排队，轮到时回调 onShow；dismiss 后回调 onDismiss 并让下一个显示。
 * isActive 为 true 时表示它仍在显示，其后的请求继续等待。
 */
public class ExclusionTask {

    /** 弹窗请求的回调 */
    public interface Callback {
        void onShow(ExclusionTask task);

        void onDismiss(ExclusionTask task);

        boolean isActive(ExclusionTask task);
    }

    /** 请求来源的标记 */
    public String tag;

    protected final Context context;
    private final Callback callback;

    public ExclusionTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected ExclusionTask(Context context) {
        this(context, null);
    }

    /** 排队显示 */
    public void show() {
        ExclusionManager.getInstance().add(this);
    }

    /** 结束显示（或撤回排队），让下一个显示 */
    public void dismiss() {
        // Because contains is checked first, a second dismiss, or a dismiss on a task that was
        // never queued, does not call onDismiss again.
        if (ExclusionManager.getInstance().contains(this)) {
            dispatchDismiss();
        }
        ExclusionManager.getInstance().remove(this);
    }

    protected void dispatchShow() {
        if (callback != null) {
            callback.onShow(this);
        }
    }

    protected void dispatchDismiss() {
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    public boolean isActive() {
        return callback != null && callback.isActive(this);
    }
}
