/*
 * Sends the close-mystic request through the shared star diamond base, which posts the kugouId
 * parameter to this path and turns the answer into text or a failure.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;

/**
 * Turns the user's mystic identity off: mysticStatus.
 */
public class CloseMysticProtocol extends StarDiamondProtocol {

    public CloseMysticProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, StringCallback callback) {
        send("/mfx/stardiamond/mystic/close", params(kugouId), callback);
    }
}
