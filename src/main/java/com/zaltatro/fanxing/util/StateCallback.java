/*
 * A show, hide and release callback whose default start, pause and stop forward to onShow, onHide
 * and onRelease, in that pairing.
 */
package com.zaltatro.fanxing.util;

public interface StateCallback {
	void onShow();
	void onHide();
	void onRelease();

	default void start() {
		onShow();
	}

	default void pause() {
		onHide();
	}

	default void stop() {
		onRelease();
	}
}
