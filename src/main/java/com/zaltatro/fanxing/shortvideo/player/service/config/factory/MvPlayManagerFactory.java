package com.zaltatro.fanxing.shortvideo.player.service.config.factory;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;

/**
 * The one player that the short video pages share: each page binds it to its view when it comes
 * on screen.
 */
public class MvPlayManagerFactory {
    private static final MvPlayManagerFactory INSTANCE = new MvPlayManagerFactory();

    private MvPlayManager playManager;

    private MvPlayManagerFactory() {
    }

    public static MvPlayManagerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized MvPlayManager getPlayManager(Context context) {
        if (playManager == null) {
            playManager = new MvPlayManager(context.getApplicationContext());
        }
        return playManager;
    }
}
