/*
 * Each call builds a JSON body and hands it to CoreProtocol under a fixed path: the list goes
 * through request and sending goes through post. A JSONException while filling the body is only
 * printed, and the call still goes out with the keys put so far.
 */
package com.zaltatro.fanxing.allinone.watch.gift;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The private chat's gifts: the list that can be sent to a user, and sending one of them.
 */
public class C2cGiftProtocol extends CoreProtocol {
    private static final String LIST_PATH = "/mfx/c2c/gift/list";
    private static final String SEND_PATH = "/mfx/c2c/gift/send";

    public C2cGiftProtocol(Context context) {
        // The two flags are passed to CoreProtocol as they stand.
        super(context, false, true);
    }

    public void requestGiftList(int source, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(LIST_PATH, params, callback);
    }

    /**
     * The gift panel calls this with num 1 and its chat source.
     */
    public void sendGift(long toKugouId, int giftId, int num, int source, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("toKugouId", toKugouId);
            params.put("giftId", giftId);
            params.put("num", num);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(SEND_PATH, params, callback);
    }
}
