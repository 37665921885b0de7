/*
 * Pairs a point with a text label, both public fields that callers can change after construction.
 */
package com.zaltatro.fanxing.modul.video.event;

import android.graphics.PointF;

public class PointLabel {
    public PointF point;
    public String text;

    public PointLabel(PointF point, String text) {
        this.text = "";
        this.point = point;
        this.text = text;
    }
}
