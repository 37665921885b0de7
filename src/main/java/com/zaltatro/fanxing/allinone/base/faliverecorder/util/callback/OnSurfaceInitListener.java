package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * The surface listener under the name the PK delegates use.
 */
public interface OnSurfaceInitListener extends SurfaceInitListener {
}
