package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureImageCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectionCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.LivePusherListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * The base of the star's camera in a PK ({@link PkVideoDelegate}): the camera of
 * {@link ArtPkDelegate}, taking its capture and gender detection callbacks under the PK camera's
 * types, with the camera's pusher listener for the PK's own render. Stopping the PK ends its stream.
 */
public class PkCameraDelegate extends ArtPkDelegate {

    /** Told of the push's warnings (the camera's own listener). */
    protected final LivePusherListener livePusherListener = getPusherListener();

    public PkCameraDelegate(Activity activity, ViewerDialogParams viewerParams) {
        super(activity, viewerParams);
    }

    @Override
    public void stopPk() {
        endPkStream();
    }

    public void startGenderDetection(String path, GenderDetectionCallback callback) {
        super.startGenderDetection(path, callback);
    }

    public void captureImage(CaptureImageCallback callback) {
        super.captureImage(callback);
    }
}
