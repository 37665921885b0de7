/*
 * A VideoView that is switched to non-opaque as it is constructed, so the one-argument-short
 * constructor path also ends up transparent.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

public class PlayView extends VideoView {
	public PlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initOpaque();
	}

	/**
	 * Called from the three-argument constructor, which the two-argument constructor delegates to,
	 * so every PlayView gets setOpaque(false).
	 */
	private void initOpaque() {
		setOpaque(false);
	}
}
