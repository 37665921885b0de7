package com.zaltatro.fanxing.allinone.watch.mainframe;

/**
 * enabled is public and mutable, so every holder of one instance sees changes.
 */
public class MainFrameFlag {

	public boolean enabled;

	public MainFrameFlag(boolean enabled) {
		this.enabled = enabled;
	}

}
