/*
 * Builds a JSON query of list type, room, star, page and page size, and sends it as a GET to the
 * star work list path. Each outcome of the NetworkCallback is relayed to the caller's
 * ResponseCallback. Before success is relayed, whether the answer came from cache is copied over.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongWorkDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a star's works (songs) in a room; the answer is a {@link SongWorkDataEntity}, handed
 * to the callback's onSuccess(BaseEntity) with the time the answer was made.
 */
public class SongWorkListProtocol extends BaseRequestProtocol {

    public SongWorkListProtocol(Context context) {
        super(context);
    }

    /** type: the kind of list (0, all the star's songs). */
    public void requestSongList(int type, long roomId, long starKugouId, int page, int pageSize,
                                final com.zaltatro.fanxing.allinone.network.callback.ResponseCallback callback) {
        // JSONObject.put with a literal key throws only for a null key, so the catch below is not
        // reached with these keys.
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("roomId", roomId);
            params.put("starKugouId", starKugouId);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // page and pageSize are sent as given; no range check is made here.
        requestGet("/mfx/song/star/work/list", params, new NetworkCallback<SongWorkDataEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // A null callback turns every outcome into a no-op, but the request is still sent.
                if (callback != null) {
                    // The cache flag is set before onSuccess so the callback can tell a cached
                    // page from a fresh one while it handles the entity.
                    callback.setFromCache(isFromCache());
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }
}
