/*
 * Callback pair reporting when a given view becomes shown or hidden.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.view.View;

public interface ViewVisibilityListener {
    void onViewShown(View view);
    void onViewHidden(View view);
}
