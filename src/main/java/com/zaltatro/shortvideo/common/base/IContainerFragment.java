package com.zaltatro.shortvideo.common.base;

import android.os.Bundle;

/**
 * A fragment hosted alone in a container activity (SVFragContainerActivity): the activity asks it
 * about its window animation and sliding, and hands on its lifecycle steps.
 */
public interface IContainerFragment {
    boolean isContainerAnimationEnabled();

    void applyContainerAnimation();

    boolean isContainerSlidingAllowed();

    void onContainerPostCreate(Bundle savedInstanceState);

    void onContainerPostResume();

    void onContainerRelease();

    void onContainerFinish();
}
