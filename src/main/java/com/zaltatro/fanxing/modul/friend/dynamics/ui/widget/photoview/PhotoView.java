package com.zaltatro.fanxing.modul.friend.dynamics.ui.widget.photoview;

import android.content.Context;

/**
 * The app's zoomable photo view: the PhotoView library's view (pinch and double-tap zoom, taps
 * handed to an {@link OnViewTapListener}).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
