/*
 * Passes its three arguments on unchanged, so it spaces items exactly as its superclass does.
 */
package com.zaltatro.fanxing.allinone.common.widget;

/**
 * 列表项间距，同 {@link SpacingItemDecoration}：(间距, 边缘间距, 是否留边缘)
 */
public class SpaceItemDecoration extends SpacingItemDecoration {

    public SpaceItemDecoration(int spacing, int edgeSpacing, boolean includeEdge) {
        super(spacing, edgeSpacing, includeEdge);
    }
}
