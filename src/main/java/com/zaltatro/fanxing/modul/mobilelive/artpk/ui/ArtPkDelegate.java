package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;

/**
 * The star's camera in an art PK: the cover panels ask it which camera is in use and take their
 * picture from it while the star is in the PK.
 */
public abstract class ArtPkDelegate extends BaseViewerDelegate {

    public ArtPkDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    public abstract boolean isFrontCamera();

    /** Hands the callback the camera's next frame. */
    public abstract void captureFrame(ResultCallback callback);
}
