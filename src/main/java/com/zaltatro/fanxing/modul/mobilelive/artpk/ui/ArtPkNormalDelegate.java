package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * The star's camera out of a PK, as {@link ArtPkDelegate2} names it: the plain camera of
 * {@link ArtPkDelegate}, made with the room's helper.
 */
public class ArtPkNormalDelegate extends ArtPkDelegate {

    public ArtPkNormalDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }
}
