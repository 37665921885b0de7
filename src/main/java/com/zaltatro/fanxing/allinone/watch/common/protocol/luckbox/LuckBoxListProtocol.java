package com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dig-treasure boxes of a room; the answer's "data" is read as a LuckBoxItemListEntity.
 */
public class LuckBoxListProtocol extends BaseRequestProtocol {
    /** The path on the base address while the configuration gives no URL for the key. */
    private static final String PATH = "/luckbox/boxList";

    public LuckBoxListProtocol(Context context) {
        super(context);
    }

    public void request(int roomId, final com.zaltatro.fanxing.allinone.network.callback.ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            // A plain number.
        }
        requestGet(PATH, params, new LuckBoxAnswer<>(LuckBoxItemListEntity.class, callback));
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.luckBoxBoxListV2;
    }
}
