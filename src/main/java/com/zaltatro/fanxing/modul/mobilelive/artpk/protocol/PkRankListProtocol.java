/*
 * Fetches the star's art PK rank. The star's kugou id goes to the rank list path through
 * CoreProtocol.requestData, and a DataHandler turns the answer's data object into a
 * PkRankListEntity, which is passed to the caller's callback as its success value.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mobilelive.artpk.entity.PkRankListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The talent PK rank of the star with the given kugou id: the answer's data, parsed into
 * {@link PkRankListEntity}.
 */
public class PkRankListProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/artpk/rank/list";

    public PkRankListProtocol(Context context) {
        super(context);
    }

    public void requestRankList(long kugouId, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two flags are passed as false and true, the same pair PkWinsProtocol uses. The
        // DataHandler receives the data object, and the callback given here is called only from
        // inside that handler.
        requestData(false, true, PATH, params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                // A null data is replaced by an empty JSON object before parsing, so JsonHelper
                // never receives null text. The cast to BaseResponse holds because
                // PkRankListEntity implements it.
                PkRankListEntity entity = JsonHelper.fromJson(data != null ? data.toString() : "{}", PkRankListEntity.class);
                callback.onSuccess((BaseResponse) entity);
            }
        });
    }
}
