package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renames the user's king title; the answer's data tells whether it may be renamed again
 * (canModify).
 */
public class ModifyKingNameProtocol extends StarDiamondProtocol {

    public ModifyKingNameProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, String kingName, StringCallback callback) {
        JSONObject params = params(kugouId);
        try {
            params.put("kingName", kingName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("/mfx/stardiamond/king/modify", params, callback);
    }
}
