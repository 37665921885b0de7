/*
 * Asks the server whether the star may hold art PKs. The star's kugou id goes in a JSON body to
 * the status path, and the caller's string callback is handed to CoreProtocol's request as it is.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the star may hold talent (art) PKs: the answer's text, whose "ok" the caller reads.
 */
public class ArtPkStatusProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/artpk/status";

    public ArtPkStatusProtocol(Context context) {
        super(context);
    }

    /**
     * The request body is a JSON object that holds only kugouId.
     */
    public void request(long kugouId, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller reads the "ok" field itself, because this method does no parsing of its own.
        request(true, PATH, params, callback);
    }
}
