/*
 * On a finger lift, this maps the touch point to a text offset and hands the first
 * ClickableImageSpan found there its onClick. Other events, and lifts that miss every such span,
 * fall through to LinkMovementMethod.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 同 LinkMovementMethod 分发文字链接的点击，另外把点在 {@link ClickableImageSpan} 上的抬手交给它。
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first call to getInstance and then shared by every text view that uses it.
     */
    private static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch point to layout coordinates by removing the padding and adding
            // the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                // Returns the nearest character boundary, so a tap past the end of a line maps to
                // that line's end.
                int offset = layout.getOffsetForHorizontal(line, x);
                // An empty range also returns spans that start or end at the offset; when several
                // match, the first one wins.
                ClickableImageSpan[] spans = buffer.getSpans(offset, offset, ClickableImageSpan.class);
                if (spans.length > 0) {
                    spans[0].onClick(widget);
                    // Returning here skips super, so the same lift does not also fire a
                    // ClickableSpan at that point.
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
