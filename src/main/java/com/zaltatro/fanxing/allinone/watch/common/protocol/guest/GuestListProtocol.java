/*
 * Fetches a programme room's guests by roomId through CoreProtocol.requestData. Its data handler
 * turns data.list into GuestListBean objects with GsonUtil and hands them to the list callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.guest;

import android.content.Context;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guests of a programme room. The answer is {"status":1,"data":{"list":[GuestListBean...]}},
 * or a refusal with "errorcode" and "msg".
 */
public class GuestListProtocol extends CoreProtocol {

    private static final String PATH = "/mfx/room/guest/list";

    public GuestListProtocol(Context context) {
        super(context);
    }

    public void fetchGuestList(int roomId, final ListCallback<FitKlGiftGuestListEntity.GuestListBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, true, PATH, params, callback, data -> {
            // When data or its list is missing, an empty array is parsed instead. So
            // {"status":1,"data":{}} still reaches onSuccess, with no guests.
            JSONArray list = data != null ? data.optJSONArray("list") : null;
            callback.onSuccess(GsonUtil.parseList(list != null ? list : new JSONArray(), FitKlGiftGuestListEntity.GuestListBean.class));
        });
    }
}
