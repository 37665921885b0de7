// Stand-in for the short-video media SDK's easing curve (the maker's SDK, not in the tree and not
// served by any registry): a cubic Bezier from (0,0) to (1,1) with the two given control points.
package com.zaltatro.shortvideo.media.effect.base;

public class BezierCurve {
    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public BezierCurve(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static double at(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /** The curve's y where its x is the given value (x clamped to 0..1). */
    public double yoffsetAt(double x) {
        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        // x(t) rises monotonically for control points inside 0..1: bisect for t.
        double lo = 0;
        double hi = 1;
        double t = x;
        for (int i = 0; i < 50; i++) {
            t = (lo + hi) / 2;
            double v = at(t, x1, x2);
            if (Math.abs(v - x) < 1e-7) {
                break;
            }
            if (v < x) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return at(t, y1, y2);
    }
}
