package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * The star's camera in a PK that {@link ArtPkDelegate2} uses: {@link PkVideoDelegate}, made with
 * the room's helper.
 */
public class StarPkVideoDelegate extends PkVideoDelegate {

    public StarPkVideoDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, asDialogParams(viewerHelper));
    }
}
