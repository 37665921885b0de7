package com.zaltatro.fanxing.modul.friend.dynamics.ui.widget.photoview;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on a {@link PhotoView}, at the tap's point in the view.
 */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
