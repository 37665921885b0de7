package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;

/**
 * Turns the user's mystic identity on: mysticStatus, mysticName and mysticUrl.
 */
public class OpenMysticProtocol extends StarDiamondProtocol {

    public OpenMysticProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, StringCallback callback) {
        send("/mfx/stardiamond/mystic/open", params(kugouId), callback);
    }
}
