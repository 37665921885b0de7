package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.protocol.RequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the star still has to read the green-live advocacy: the answer's data as text, with isNeed (1: show it) and allStarCount.
 */
public class AdvocacyCheckProtocol extends CoreProtocol {
    private final String path;

    public AdvocacyCheckProtocol(Context context) {
        this(context, "/mfx/star/advocacy/check");
    }

    /** The other advocacy requests: the same parameters and answer at another path. */
    AdvocacyCheckProtocol(Context context, String path) {
        super(context);
        this.path = path;
    }

    public void request(final RequestProtocol.ResponseCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, true, path, params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(data != null ? data.toString() : "{}");
            }
        });
    }
}
