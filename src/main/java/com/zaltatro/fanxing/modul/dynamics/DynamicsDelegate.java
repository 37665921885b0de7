package com.zaltatro.fanxing.modul.dynamics;

import android.view.View;

/**
 * The dynamics page's "more" menu as the host hands it out: shown beside an anchor with a vertical
 * and a horizontal gravity and offsets, as EasyPopupWindow places it.
 */
public interface DynamicsDelegate {
    void show(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY);
}
