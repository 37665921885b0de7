package com.zaltatro.fanxing.shortvideo.player.mvp.provider;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * The player page's activity as its presenters reach it: its views and its fragments.
 */
public interface ActivityProvider {
    Activity getActivity();

    View findView(int id);

    FragmentManager getFragmentManager();
}
