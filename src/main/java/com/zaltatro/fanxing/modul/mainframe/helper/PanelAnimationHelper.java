package com.zaltatro.fanxing.modul.mainframe.helper;

import android.animation.Animator;

/**
 * One panel of a {@link com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController}: the
 * animators that show and hide it, and what to do once it is shown or hidden.
 */
public interface PanelAnimationHelper {
    Animator createShowAnimator();

    Animator createHideAnimator();

    void onShown();

    void onHidden();
}
