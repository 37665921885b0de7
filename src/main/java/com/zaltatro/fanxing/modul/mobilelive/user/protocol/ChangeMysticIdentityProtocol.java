package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;

/**
 * Gives the user a new mystic identity: mysticStatus, mysticName and mysticUrl.
 */
public class ChangeMysticIdentityProtocol extends StarDiamondProtocol {

    public ChangeMysticIdentityProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, StringCallback callback) {
        send("/mfx/stardiamond/mystic/change", params(kugouId), callback);
    }
}
