/*
 * Gets a random live room for the VIP task: request sends an empty JSON body to the random room
 * path, and KugouVipTaskProtocol.parse reads the answer into a RandomRoomEntity for the
 * ResponseCallback.
 */
package com.zaltatro.fanxing.core.protocol.vip;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.vip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * A live room picked at random for the Kugou VIP task; the answer's "data" is read as a
 * RandomRoomEntity.
 */
public class RandomRoomProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/kugouvip/randomRoom";

    public RandomRoomProtocol(Context context) {
        super(context);
    }

    public void request(final ResponseCallback callback) {
        request(true, PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                RandomRoomEntity entity = KugouVipTaskProtocol.parse(text, RandomRoomEntity.class);
                // A null result from parse becomes onFail(-1, "bad random room") instead of
                // reaching onSuccess. The cast below needs RandomRoomEntity to be a BaseResponse.
                if (entity != null) {
                    callback.onSuccess((BaseResponse) entity);
                } else {
                    callback.onFail(-1, "bad random room");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Refusals and network errors pass through unchanged.
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
