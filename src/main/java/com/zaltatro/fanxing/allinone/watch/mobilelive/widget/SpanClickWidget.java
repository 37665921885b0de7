/*
 * Holds ImageClickListener, a named subtype of the image-click callback; the holder cannot be
 * instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

/**
 * 文字里可点击图标的点击回调在直播间界面里的名字（即 {@link ClickableImageSpan.OnImageClickListener}）。
 */
public final class SpanClickWidget {

    public interface ImageClickListener extends ClickableImageSpan.OnImageClickListener {
    }

    private SpanClickWidget() {
    }
}
