/*
 * Shows a fixed explanatory toast, with duration argument 0, on the holder's activity whenever the
 * attached view is clicked.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

class VerticalCertToastClickListener implements View.OnClickListener {
    final HeadlineClickListener listener;

    VerticalCertToastClickListener(HeadlineClickListener headlineClickListener) {
        this.listener = headlineClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FxToast.show(this.listener.holder.getActivity(), "通过竖屏认证的主播将展示此头条", 0);
    }
}
