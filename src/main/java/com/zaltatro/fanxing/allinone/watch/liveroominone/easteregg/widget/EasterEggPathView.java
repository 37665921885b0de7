/*
 * Builds a fixed cubic Bezier path anchored at a given coordinate. The start point is the
 * coordinate itself. Both control points and the end point are offsets from it, given in dp and
 * converted with DisplayUtils.dip2px, so the curve keeps the same physical size on any screen
 * density. The y offsets are subtracted, and Android screen y grows downward, so those points sit
 * above the start. The four points and endCoordinate are then passed to the inherited setPath.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.easteregg.widget;

import android.content.Context;
import android.graphics.PointF;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.path.BezierPath;

/**
 * 彩蛋-贝塞尔曲线
 */
public class EasterEggPathView extends BezierPath {

    public EasterEggPathView(Context context, PointF coordinate, PointF endCoordinate) {
        //贝塞尔曲线的起点
        this.startPoint = new PointF();
        startPoint.x = coordinate.x;
        startPoint.y = coordinate.y;
        //贝塞尔曲线的第一个控制点
        this.controlPoint1 = new PointF();
        controlPoint1.x = coordinate.x + DisplayUtils.dip2px(context, 19f);
        controlPoint1.y = coordinate.y - DisplayUtils.dip2px(context, 43f);
        //贝塞尔曲线的第二个控制点
        this.controlPoint2 = new PointF();
        controlPoint2.x = coordinate.x + DisplayUtils.dip2px(context, 7.5f);
        controlPoint2.y = coordinate.y - DisplayUtils.dip2px(context, 11f);
        //贝塞尔曲线的结束点
        this.endPoint = new PointF();
        endPoint.x = coordinate.x + DisplayUtils.dip2px(context, 9f);
        endPoint.y = coordinate.y - DisplayUtils.dip2px(context, 34f);
        //设置贝塞尔曲线的起始点、两个控制点和结束点
        setPath(endCoordinate, startPoint, controlPoint1, controlPoint2, endPoint);
    }

}
