package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * The shadow of the chat text: over the mobile room's video the text gets a thin dark shadow so
 * that it stays readable; in the PC (compact) list it has none. The holders reach it under
 * several names.
 */
public class TextHighlighter {

    private TextHighlighter() {
    }

    public static void apply(boolean isPc, TextView view) {
        if (view == null) {
            return;
        }
        if (isPc) {
            view.setShadowLayer(0f, 0f, 0f, 0);
        } else {
            view.setShadowLayer(1f, 0f, 1f, Color.BLACK);
        }
    }

    public static void applyTextColor(boolean isPc, TextView view) {
        apply(isPc, view);
    }

    public static void applySpanTextColor(boolean isPc, TextView view) {
        apply(isPc, view);
    }

    public static void applyViewStyle(boolean isPc, TextView view) {
        apply(isPc, view);
    }

    public static void applyHighlight(boolean isPc, TextView view) {
        apply(isPc, view);
    }

    public static void setHighlight(boolean isPc, TextView view) {
        apply(isPc, view);
    }

    /** The same shadow on a paint that draws chat text, in the given shadow colour. */
    public static void applyPaintStyle(boolean isPc, Paint paint, int shadowColor) {
        if (paint == null) {
            return;
        }
        if (isPc) {
            paint.clearShadowLayer();
        } else {
            paint.setShadowLayer(1f, 0f, 1f, shadowColor);
        }
    }
}
