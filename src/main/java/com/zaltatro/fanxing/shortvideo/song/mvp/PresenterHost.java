package com.zaltatro.fanxing.shortvideo.song.mvp;

import android.app.Activity;

/**
 * A song page as its presenters and views reach it: its activity and the states the page keeps
 * (one object per state type).
 */
public interface PresenterHost {
    Activity getActivity();

    <T extends IState> T getState(Class<T> type);
}
