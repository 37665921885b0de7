package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.path;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * The path an animated icon flies along: a cubic Bezier curve from its start point through two
 * control points to its end point, then straight on to the coordinate where it finally lands.
 */
public class BezierPath extends Path {

    protected PointF startPoint;
    protected PointF controlPoint1;
    protected PointF controlPoint2;
    protected PointF endPoint;

    /** Lays out the path again; a null endCoordinate ends it at the curve's end point. */
    public void setPath(PointF endCoordinate, PointF start, PointF control1, PointF control2, PointF end) {
        reset();
        moveTo(start.x, start.y);
        cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y);
        if (endCoordinate != null) {
            lineTo(endCoordinate.x, endCoordinate.y);
        }
    }
}
