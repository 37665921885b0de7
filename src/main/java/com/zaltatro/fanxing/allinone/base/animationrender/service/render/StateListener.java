/*
 * Notified of visibility changes together with whether only the backend is playing.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface StateListener {

    void onVisibilityChanged(boolean isVisible, boolean onlyPlayBackend);
}
