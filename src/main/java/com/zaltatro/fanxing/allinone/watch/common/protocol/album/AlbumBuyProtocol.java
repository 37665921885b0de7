/*
 * Posts an album purchase and maps the three RequestCallback outcomes onto BuyCallback. The
 * inherited readAnswer parses the answer text: it reports a refusal through callback.onFail or
 * hands the data object to the DataHandler.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.album;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a singer's song album with the user's coins; the answer's data names the album bought.
 */
public class AlbumBuyProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/album/buy";

    public AlbumBuyProtocol(Context context) {
        super(context);
    }

    public void buyAlbum(final String albumId, long singerId, int num, int isGift, final AlbumProtocolCallbacks.BuyCallback callback) {
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were added.
        JSONObject params = new JSONObject();
        try {
            params.put("albumId", albumId);
            params.put("singerId", singerId);
            params.put("num", num);
            params.put("isGift", isGift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                readAnswer(text, callback::onFail, new DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        // If data is null or has no albumId, onSuccess gets the id that was
                        // requested. A bare success therefore still reports a usable album id.
                        callback.onSuccess(data != null ? data.optString("albumId", albumId) : albumId);
                    }
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A null code becomes -1 because BuyCallback takes an int.
                callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
