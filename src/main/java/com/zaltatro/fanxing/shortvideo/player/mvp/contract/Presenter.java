package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

/**
 * A part of the short-video player page: it binds its views once the page's layout exists and
 * follows the page's resume, pause and destroy.
 */
public interface Presenter<V extends PlayerView> {
    void bindViews();

    void onResume();

    void onPause();

    void onDestroy();
}
