/*
 * Wraps one android.graphics.PointF given at construction, stored by reference rather than copied.
 */
package com.zaltatro.allinone.watch.dynamic.event;

import android.graphics.PointF;

public class PointEvent {
    public PointF point;

    public PointEvent(PointF point) {
        this.point = point;
    }
}
