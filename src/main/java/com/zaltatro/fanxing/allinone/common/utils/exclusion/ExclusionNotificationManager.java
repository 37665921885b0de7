/*
 * ExclusionTask variant that carries a group label and a data object for its ICallback to read.
 * requestShow and release are show and dismiss under other names. Its dispatch methods and
 * isActive go to ICallback's onShow, onHide and isShowing. The base class callback stays null
 * because the single-argument constructor is used. Group and data are plain fields and have no
 * effect on queue order.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

/**
 * 带分组与数据的弹窗请求（与 ExclusionTask 相同），回调名为 onShow / onHide / isShowing，requestShow 排队
 */
public class ExclusionNotificationManager extends ExclusionTask {

    /** 弹窗请求的回调 */
    public interface ICallback {
        void onShow(ExclusionNotificationManager helper);

        void onHide(ExclusionNotificationManager helper);

        boolean isShowing(ExclusionNotificationManager helper);
    }

    private final ICallback notificationCallback;
    private String group;
    private Object data;

    public ExclusionNotificationManager(Context context, ICallback callback) {
        super(context);
        this.notificationCallback = callback;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void requestShow() {
        show();
    }

    public void release() {
        dismiss();
    }

    @Override
    protected void dispatchShow() {
        if (notificationCallback != null) {
            notificationCallback.onShow(this);
        }
    }

    @Override
    protected void dispatchDismiss() {
        if (notificationCallback != null) {
            notificationCallback.onHide(this);
        }
    }

    @Override
    public boolean isActive() {
        // A null callback makes the task inactive at once, so the next queued request can be
        // shown.
        return notificationCallback != null && notificationCallback.isShowing(this);
    }
}
