package com.zaltatro.fanxing.shortvideo.player.mvp.contract.list;

import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PageChangeListener;

/**
 * What the player page's list view asks of its presenter: the list's data (the first pages and the
 * next ones), the page of each video, and what happens to the list (its pages, swipes, loading and
 * network states, the pages' events).
 */
public interface PlayerListener extends PageChangeListener {
    void onLoadNext();

    void onLoadPrevious();

    void dispatchEvent(int what, int arg1, Object obj);

    void onLoadingChanged(boolean loading);

    void onNetworkChanged(boolean isAvailable);

    void onSwipe(boolean next);

    Fragment createFragment(OpusInfo info, int position);
}
