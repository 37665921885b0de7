/*
 * An ImageSpan aligned to the baseline that passes onClick calls to an optional listener given at
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 文字里可点击的图标；点击由 {@link LinkTouchMovementMethod} 分发
 */
public class ClickableImageSpan extends ImageSpan {

    public interface OnImageClickListener {
        void onImageClicked(View view);
    }

    private final OnImageClickListener listener;

    public ClickableImageSpan(Drawable drawable, OnImageClickListener listener) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        this.listener = listener;
    }

    /**
     * With a null listener, a click does nothing.
     */
    public void onClick(View view) {
        if (listener != null) {
            listener.onImageClicked(view);
        }
    }
}
