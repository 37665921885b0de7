package com.zaltatro.fanxing.allinone.user.data.remote.medal;

import android.content.Context;

import com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol;

/**
 * The user card's name for {@link MedalContainerProtocol}: the same medal wall request.
 */
public class MedalProtocol extends MedalContainerProtocol {

    public MedalProtocol(Context context) {
        super(context);
    }
}
