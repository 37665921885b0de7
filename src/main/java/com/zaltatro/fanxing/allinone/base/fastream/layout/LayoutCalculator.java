package com.zaltatro.fanxing.allinone.base.fastream.layout;

/**
 * Places a stream of a given size in a box. The result is {left, top, width, height}, with left
 * and top relative to the box and negative where the stream overflows it.
 */
public class LayoutCalculator {

    /** Covers the whole box, keeping the stream's ratio; the overflow is cropped evenly. */
    public static final int MODE_FILL = 2;
    /** Fits the stream inside the box, keeping its ratio; the rest of the box stays empty. */
    public static final int MODE_FIT = 5;

    public static float[] calculate(int mode, float boxWidth, float boxHeight, float streamWidth, float streamHeight) {
        float width = boxWidth;
        float height = boxHeight;
        if (streamWidth > 0 && streamHeight > 0 && boxWidth > 0 && boxHeight > 0
                && (mode == MODE_FILL || mode == MODE_FIT)) {
            float scaleX = boxWidth / streamWidth;
            float scaleY = boxHeight / streamHeight;
            float scale = mode == MODE_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            width = streamWidth * scale;
            height = streamHeight * scale;
        }
        return new float[]{(boxWidth - width) / 2, (boxHeight - height) / 2, width, height};
    }
}
