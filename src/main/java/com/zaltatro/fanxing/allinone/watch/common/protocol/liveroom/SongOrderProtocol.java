package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders a song (songType 1) or an MV of it from the star of a PC room, paying with coins and an
 * optional coupon ("0" for none). The answer holds the status (1 ordered) and the order id.
 */
public class SongOrderProtocol extends BaseRequestProtocol {
    public SongOrderProtocol(Context context) {
        super(context);
    }

    public void requestOrder(String couponNo, String couponConfigId, String songName, String songHash, long starKugouId,
                             int ac, int songType, String remark, String singerName, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("couponNo", couponNo);
            params.put("couponConfigId", couponConfigId);
            params.put("songName", songName);
            params.put("songHash", songHash);
            params.put("starKugouId", starKugouId);
            params.put("ac", ac);
            params.put("songType", songType);
            params.put("remark", remark == null ? "" : remark);
            params.put("singerName", singerName);
            params.put("kugouId", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mfx/song/order", params, callback);
    }
}
