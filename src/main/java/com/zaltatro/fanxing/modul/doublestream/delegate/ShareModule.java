package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/** The studio's share entry on the title bar: shows the progress of a share's upload and its end. */
public class ShareModule extends BaseDelegate {

    public ShareModule(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void onProgress(int done, int total) {
        if (rootView != null && total > 0) {
            rootView.setAlpha(0.5f + 0.5f * done / total);
        }
    }

    public void onComplete() {
        if (rootView != null) {
            rootView.setAlpha(1f);
        }
        if (!isHostInvalid()) {
            FxToast.show(getActivity(), "分享成功");
        }
    }
}
