/*
 * A ClickableImageSpan whose clicks reach an OnIntimacyClickListener instead of an
 * OnImageClickListener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 公屏消息里的亲密度图标；点击交给 OnIntimacyClickListener
 */
public class IntimacySpan extends ClickableImageSpan {

    public interface OnIntimacyClickListener {
        void onClick(View v);
    }

    public IntimacySpan(Drawable drawable, final OnIntimacyClickListener listener) {
        // A null listener stays null, so the base class ignores clicks; otherwise an adapter
        // forwards the same view to onClick.
        super(drawable, listener == null ? null : new OnImageClickListener() {
            @Override
            public void onImageClicked(View view) {
                listener.onClick(view);
            }
        });
    }
}
