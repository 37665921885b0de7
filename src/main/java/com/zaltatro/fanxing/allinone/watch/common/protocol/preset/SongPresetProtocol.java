/*
 * Requests one page of a singer's preset list, adding the login id, token and app id. The answer
 * text is parsed here, and the callback's class decides how the result is reported. PresetCallback
 * gets the capacity, the price and the songs; PagedCallback gets the total count, the price and
 * the songs; any other ListResponseCallback gets only the songs. A null callback is tolerated on
 * every path.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.preset;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of a singer's preset song list. The answer carries the list's capacity, the price
 * of ordering a song at once, and the page's songs.
 */
public class SongPresetProtocol extends BaseRequestProtocol {

    /** Told the list's capacity and the order price together with the page's songs. */
    public abstract static class PresetCallback<T> extends ListResponseCallback<T> {
        public abstract void onSuccess(int capacity, int price, List<T> list);
    }

    /** A page of the list with the list's total song count, and the order price. */
    public abstract static class PagedCallback<T> extends ListResponseCallback<T> {
        public abstract void onPageSuccess(int totalCount, int price, List<T> list);
    }

    public SongPresetProtocol(Context context) {
        super(context);
    }

    /**
     * type, singerId and the paging values go out as given; the login fields are read from
     * LoginUser when the call is made.
     */
    public void request(int type, long singerId, int page, int pageSize, final ListResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("singerId", singerId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("pid", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mps/song/preset/list", params, new ResponseCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response) {
                // With no callback the answer is dropped unparsed, and the failure paths below
                // drop theirs too.
                if (callback == null) {
                    return;
                }
                int capacity;
                int price;
                int total;
                List<PresetSongInfo> list;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // The fields are read either under data or at the top level; for example,
                    // {"capacity":50,"price":2,"list":[...]} with no data wrapper is read the same
                    // way.
                    if (data == null) {
                        data = json;
                    }
                    capacity = data.optInt("capacity");
                    price = data.optInt("price");
                    JSONArray array = data.optJSONArray("list");
                    // A missing list arrives as an empty list rather than as null.
                    list = array == null ? new ArrayList<PresetSongInfo>()
                            : (List<PresetSongInfo>) new Gson().fromJson(array.toString(), new TypeToken<List<PresetSongInfo>>() { }.getType());
                    // total falls back to the page's own size when the answer has none; for
                    // example, 8 songs and no total give 8.
                    total = data.optInt("total", list.size());
                } catch (JSONException | RuntimeException e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                // Each of the two subclasses gets only its own success method; the plain
                // onSuccess(list) is called only for other callbacks.
                if (callback instanceof PresetCallback) {
                    ((PresetCallback) callback).onSuccess(capacity, price, list);
                } else if (callback instanceof PagedCallback) {
                    ((PagedCallback) callback).onPageSuccess(total, price, list);
                } else {
                    callback.onSuccess(list);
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
