package com.zaltatro.fanxing.allinone.user.protocol.medal.list;

import android.content.Context;

/**
 * The profile page's name for the medal wall request
 * ({@link com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol}).
 */
public class MedalContainerProtocol extends com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol {

    public MedalContainerProtocol(Context context) {
        super(context);
    }
}
