package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpCallbacks;

/**
 * The user's birthday mode (answer status 0: the birthday is kept secret), for a StringCallback.
 */
public class BirthdayModelQueryProtocol extends BirthModelProtocol {

    public BirthdayModelQueryProtocol(Context context) {
        super(context);
    }

    public void queryBirthModel(long kugouId, HttpCallbacks.StringCallback callback) {
        queryBirthModel(kugouId, BirthdayModelUpdateProtocol.wrap(callback));
    }
}
