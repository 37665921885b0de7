package com.zaltatro.beauty;

import android.graphics.RectF;

/**
 * Hands of one frame as the beauty library takes them: the count and each hand's box (0..1 of the
 * frame), up to the capacity given at construction.
 */
public class KuGouHandInfo {

    public int handCount;
    public KuGouHandPoint[] kuGouHandPoint;

    public KuGouHandInfo(int maxHandCount) {
        kuGouHandPoint = new KuGouHandPoint[maxHandCount];
        for (int i = 0; i < maxHandCount; i++) {
            kuGouHandPoint[i] = new KuGouHandPoint();
        }
    }

    public static class KuGouHandPoint {
        public RectF rect = new RectF();
    }
}
