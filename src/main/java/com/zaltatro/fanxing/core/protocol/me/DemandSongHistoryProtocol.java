package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.DemandSongHistoryListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of the songs demanded in the logged-in star's room. The answer is {"status":1,
 * "data":{"list":[...],"total":n}}, or a refusal with "errorcode" and "msg".
 */
public class DemandSongHistoryProtocol extends CoreProtocol {

    public DemandSongHistoryProtocol(Context context) {
        super(context, false, true);
    }

    public void fetch(int page, int pageSize, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, false, "/mfx/song/demand/history", params, callback,
                data -> callback.onSuccess(parseData(data, DemandSongHistoryListEntity.class)));
    }
}
