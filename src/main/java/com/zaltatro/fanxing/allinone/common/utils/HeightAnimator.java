package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

/** 延迟出现的加载框，见 {@link DelayedLoadingDialog}：show 后超过 delayMillis 仍未 dismiss 才显示。 */
public class HeightAnimator extends DelayedLoadingDialog {
    public HeightAnimator(Context context, long delayMillis, CharSequence message) {
        super(context, delayMillis, message);
    }
}
