package com.zaltatro.fanxing.allinone.watch.mainframe;

/**
 * enabled is public and mutable, so every holder of one instance sees changes.
 */
public class MainFrameFlag {

	public boolean enabled;

	/** The main frame shows: the floating window's name for enabled. */
	public boolean visible;

	public MainFrameFlag(boolean enabled) {
		this.enabled = enabled;
		this.visible = enabled;
	}

}
