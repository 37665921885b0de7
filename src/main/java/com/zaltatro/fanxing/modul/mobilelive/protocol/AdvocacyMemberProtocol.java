package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.protocol.RequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stars who signed the advocacy: the answer's data as text, with list (nickName), totalPage and allStarCount.
 */
public class AdvocacyMemberProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/star/advocacy/members";

    public AdvocacyMemberProtocol(Context context) {
        super(context);
    }

    public void request(final RequestProtocol.ResponseCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, true, PATH, params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(data != null ? data.toString() : "{}");
            }
        });
    }
}
