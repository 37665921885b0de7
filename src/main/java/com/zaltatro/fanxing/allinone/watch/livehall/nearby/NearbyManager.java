/*
 * Fetches the nearby-people list through one shared instance. requestNearby sends a GET with the
 * common parameters and the caller's source. On success it turns each object of data.list into a
 * NearbyItem and hands it to onNearbyItem, then ends with one onLoadFinished call. Every outcome
 * ends in onLoadFinished: failures and network errors skip the items and report true straight
 * away.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.nearby;

import com.zaltatro.fanxing.allinone.adapter.nearby.NearbyAdapter;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近的人：向服务端请求附近的人列表（data.list），逐条交给回调，最后回调 onLoadFinished
 */
public class NearbyManager {

    /**
     * volatile so the unlocked check in getInstance sees a fully built instance written by another
     * thread.
     */
    private static volatile NearbyManager instance;

    public static NearbyManager getInstance() {
        if (instance == null) {
            synchronized (NearbyManager.class) {
                // Checked again under the lock, so two threads that both saw null at the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new NearbyManager();
                }
            }
        }
        return instance;
    }

    /** source 标明请求的来源，随请求发出 */
    public void requestNearby(final NearbyAdapter.NearbyListCallback callback, String source) {
        HttpClientFactory.create().url("https://service.example/mfx-nearby/list").get()
                .apiPath(VideoApiPaths.NEARBY_LIST).withCommonParams()
                .addParam("source", source)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        JSONArray list = null;
                        // A body that isn't JSON, or has no data or no data.list, leaves list
                        // null. length is then 0, so no items are delivered and only
                        // onLoadFinished(true) follows.
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            list = data != null ? data.optJSONArray("list") : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int length = list != null ? list.length() : 0;
                        for (int i = 0; i < length; i++) {
                            JSONObject json = list.optJSONObject(i);
                            if (json == null) {
                                continue;
                            }
                            NearbyAdapter.NearbyItem item = new NearbyAdapter.NearbyItem();
                            item.userId = json.optString("userId");
                            item.sessionId = json.optString("sessionId");
                            item.latitude = (float) json.optDouble("latitude", 0);
                            item.longitude = (float) json.optDouble("longitude", 0);
                            if (callback != null) {
                                // length counts every entry, skipped nulls included: a list of 3
                                // with one null entry gives two calls, each with a total of 3.
                                callback.onNearbyItem(item, length);
                            }
                        }
                        if (callback != null) {
                            // Runs once after the loop and passes true only when the list was
                            // missing or empty, not when every entry was skipped.
                            callback.onLoadFinished(length == 0);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onLoadFinished(true);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onLoadFinished(true);
                        }
                    }
                });
    }
}
