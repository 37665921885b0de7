/*
 * A list item view that exposes its video layout and visibility state.
 */
package com.zaltatro.fanxing.modul.playlist;

public interface VideoItemHost {
	VideoLayout getVideoLayout();

	boolean isAttached();

	boolean isLessThanHalfVisible();
}
