/*
 * ExclusionTask variant with its own callback interface: request and release are show and dismiss
 * under other names. The overridden dispatch methods and isActive route to Callback's onShow,
 * onDismiss and isShowing. It uses the single-argument ExclusionTask constructor, so the base
 * class's callback stays null and only helperCallback is used.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

/**
 * 弹窗请求（与 ExclusionTask 相同），回调名为 onShow / onDismiss / isShowing，request 排队，release 结束
 */
public class ExclusionHelper extends ExclusionTask {

    /** 弹窗请求的回调 */
    public interface Callback {
        void onShow(ExclusionHelper helper);

        void onDismiss(ExclusionHelper helper);

        boolean isShowing(ExclusionHelper helper);
    }

    private final Callback helperCallback;

    public ExclusionHelper(Context context, Callback callback) {
        super(context);
        this.helperCallback = callback;
    }

    public void request() {
        show();
    }

    public void release() {
        dismiss();
    }

    @Override
    protected void dispatchShow() {
        if (helperCallback != null) {
            helperCallback.onShow(this);
        }
    }

    @Override
    protected void dispatchDismiss() {
        if (helperCallback != null) {
            helperCallback.onDismiss(this);
        }
    }

    @Override
    public boolean isActive() {
        // Without a callback the task is never active, so the manager's next call moves straight
        // on to the following request.
        return helperCallback != null && helperCallback.isShowing(this);
    }
}
