/*
 * Lyric line drawer that passes every draw call straight to the base drawer; SvLyricView uses it
 * for both its line drawer and its sweep renderer.
 */
package com.zaltatro.shortvideoapp.module.fromting;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric3.line.LyricLineDrawer;

public class SvLyricLineDrawer extends LyricLineDrawer {
    @Override
    public void draw(Canvas canvas, float x, float y, int width, Paint paint) {
        super.draw(canvas, x, y, width, paint);
    }
}
