/*
 * Builds on LiveHallProtocol.send with empty parameters, and its DataHandler adds a parsing step.
 * An empty answer or a bad status therefore never reaches Gson.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;

import org.json.JSONObject;

/**
 * The live hall's official recommendations; the callback gets the data parsed into
 * LiveHallOfficialRecommendListEntity.
 */
public class OfficialRecommendProtocol extends LiveHallProtocol {

    public OfficialRecommendProtocol(Context context) {
        super(context);
    }

    public void request(final RequestCallback<? super LiveHallOfficialRecommendListEntity> callback) {
        send("/mfx/cdn/official_choice", new JSONObject(), callback, new DataHandler() {
            @Override
            public void onData(String data) {
                LiveHallOfficialRecommendListEntity entity;
                try {
                    // A RuntimeException from parsing becomes onFail(-1, its message). The return
                    // keeps onSuccess from also running with a missing entity.
                    entity = GsonUtil.fromJson(data, LiveHallOfficialRecommendListEntity.class);
                } catch (RuntimeException e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                callback.onSuccess(entity);
            }
        });
    }
}
