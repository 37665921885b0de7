/*
 * Sends a tap on a ClickableSpan in the text to that span and leaves every other touch to
 * TextView's own handling, so the view's click listener still works away from the spans.
 * ACTION_DOWN records the span under the finger through findSpan. While one is recorded the
 * gesture is consumed, and on ACTION_UP onClick runs only if findSpan returns that same span
 * again, so sliding off the span drops the click.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字里的 ClickableSpan 可点：点在 span 上时交给 span，点在别处时仍是整个 View 的点击
 */
public class ClickableSpanTextView extends TextView {

    private ClickableSpan pressedSpan;

    public ClickableSpanTextView(Context context) {
        super(context);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(event);
        }
        if (pressedSpan != null) {
            if (action == MotionEvent.ACTION_UP) {
                ClickableSpan span = findSpan(event);
                if (span == pressedSpan) {
                    span.onClick(this);
                }
                pressedSpan = null;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                pressedSpan = null;
            }
            // Consuming the whole gesture keeps super from also firing the view's own click for a
            // span tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan findSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        // Touch coordinates are moved into layout space by taking off the total padding, which
        // includes compound drawables, and adding the scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so without this a tap in the
        // blank area right of a short line would hit the span on its last character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
