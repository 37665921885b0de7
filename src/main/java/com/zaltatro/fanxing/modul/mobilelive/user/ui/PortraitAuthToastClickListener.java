/*
 * Shows a fixed toast message in the fragment's context when its view is clicked. The message text
 * and the last argument go unchanged to FxToast.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

class PortraitAuthToastClickListener
    implements android.view.View.OnClickListener
{
    final HeadlineClickListener listener;

    PortraitAuthToastClickListener(HeadlineClickListener headlineclicklistener)
    {
        listener = headlineclicklistener;
    }

    @Override
    public void onClick(View view)
    {
        FxToast.show(listener.fragment.getContext(), "\u901a\u8fc7\u7ad6\u5c4f\u8ba4\u8bc1\u7684\u4e3b\u64ad\u5c06\u5c55\u793a\u6b64\u5934\u6761", 0);
    }
}
