package com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.ExploreResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Digs a room's box: luckType is the box (1 gold, 2 silver, 3 copper), count the digs at once; the
 * answer's "data" is read as an ExploreResultEntity.
 */
public class LuckBoxExploreProtocol extends BaseRequestProtocol {
    /** The path on the base address while the configuration gives no URL for the key. */
    private static final String PATH = "/luckbox/newExploreBox";

    public LuckBoxExploreProtocol(Context context) {
        super(context);
    }

    public void request(int roomId, long starUserId, int luckType, int count, final com.zaltatro.fanxing.allinone.network.callback.ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("starUserId", starUserId);
            params.put("luckType", luckType);
            params.put("count", count);
        } catch (JSONException e) {
            // Plain numbers.
        }
        requestGet(PATH, params, new LuckBoxAnswer<>(ExploreResultEntity.class, callback));
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.luckBoxNewExploreBox;
    }
}
