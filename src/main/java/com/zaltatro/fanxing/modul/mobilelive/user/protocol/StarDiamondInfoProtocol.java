package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;

/**
 * The user's star diamond state: the king title (kingStatus, kingName, kingModify) and the mystic identity (mysticStatus, mysticName, mysticUrl).
 */
public class StarDiamondInfoProtocol extends StarDiamondProtocol {

    public StarDiamondInfoProtocol(Context context, Class<?> page) {
        super(context);
    }

    public void request(long kugouId, StringCallback callback) {
        send("/mfx/stardiamond/privilege/info", params(kugouId), callback);
    }
}
