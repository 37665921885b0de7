/*
 * Shows a toast explaining the headline rule when the tip is clicked: only anchors who passed
 * portrait-mode certification will have this headline displayed.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

class HeadlineRuleTipListener implements View.OnClickListener {
    final HeadlineClickListener listener;

    HeadlineRuleTipListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        FxToast.show(listener.controller.getContext(), "通过竖屏认证的主播将展示此头条", 0);
    }
}
