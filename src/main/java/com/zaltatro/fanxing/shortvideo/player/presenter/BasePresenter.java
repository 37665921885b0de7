/*
 * Abstract base for player presenters: it keeps the PlayerHost given at construction for
 * subclasses and supplies empty onResume, onPause and onDestroy hooks, so subclasses override only
 * what they need.
 */
package com.zaltatro.fanxing.shortvideo.player.presenter;

import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerView;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.Presenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;

public abstract class BasePresenter<V extends PlayerView> implements Presenter<V> {

    protected PlayerHost controller;

    public BasePresenter(PlayerHost controller) {
        this.controller = controller;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

}
