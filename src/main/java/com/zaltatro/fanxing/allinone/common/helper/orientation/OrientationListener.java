/*
 * The callback is empty; a subclass overrides it to react.
 */
package com.zaltatro.fanxing.allinone.common.helper.orientation;

/**
 * 页面横竖屏变化的回调，取值同 Configuration.ORIENTATION_*
 */
public class OrientationListener {

    public void onOrientationChanged(int oldOrientation, int newOrientation) {
    }
}
