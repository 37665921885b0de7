/*
 * Adds nothing of its own: a PlayerController is an MvPlayManager built from a Context.
 */
package com.zaltatro.fanxing.allinone.common.player;

import android.content.Context;

/**
 * 播放管理，同 {@link MvPlayManager}
 */
public class PlayerController extends MvPlayManager {

    public PlayerController(Context context) {
        super(context);
    }
}
