package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

/**
 * 弹窗互斥里的一个请求（见 {@link ExclusionTask}），由请求方持有，
 * 弹窗关闭时交给 {@link ExclusionManager#release(Object)} 让下一个显示。
 */
public class ExclusionCallback extends ExclusionTask {
    public ExclusionCallback(Context context, Callback callback) {
        super(context, callback);
    }
}
