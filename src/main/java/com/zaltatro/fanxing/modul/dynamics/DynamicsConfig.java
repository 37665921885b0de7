package com.zaltatro.fanxing.modul.dynamics;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * How a dynamics feed page lays out in the host: on the main frame, which draws under the status
 * bar, the feed's content starts below the bar.
 */
public class DynamicsConfig {

    public void bindContentView(View contentView, boolean isFromMain) {
        if (contentView == null) {
            return;
        }
        int top = isFromMain ? DisplayUtils.getStatusBarHeight(contentView.getContext()) : 0;
        contentView.setPadding(contentView.getPaddingLeft(), top, contentView.getPaddingRight(), contentView.getPaddingBottom());
    }
}
