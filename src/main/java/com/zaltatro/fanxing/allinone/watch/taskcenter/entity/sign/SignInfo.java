package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.sign;

import java.util.ArrayList;
import java.util.List;

/**
 * What the sign calendar (SignView) draws: one point per sign day, the index of the current day,
 * the insets and text sizes in pixels (0 takes SignView's defaults), and whether signing is open.
 */
public class SignInfo {
    public List<SignPoint> points = new ArrayList<>();
    public int currentIndex;
    public boolean clickable;
    public int startMargin;
    public int endMargin;
    public int dayTextSize;
    public int goldNumTextSize;

    /** One day: its label, and as type (SignView.SignPointType) an image, the sign mark or its gold. */
    public static class SignPoint {
        public String dayText;
        public int type;
        public int imageResId;
        public float imageSizeDp;
        public int goldNum;
    }
}
