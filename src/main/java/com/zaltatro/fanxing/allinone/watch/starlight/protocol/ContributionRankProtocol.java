/*
 * Fetches one page of a user's contribution ranking with a GET of the user id, the page number and
 * a fixed page size, and turns the answer's list into RankVOListItemEntity objects for a Callback.
 * The static request builds a new protocol instance for each call, so callers never hold one. HTTP
 * failures and network errors both reach Callback.onFail, so callers handle a single failure path.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.protocol;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.RankVOListItemEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One page (from 1) of the fans that gave most to a user. The answer is
 * {"status":1,"data":{"list":[...]}}, or a refusal with "errorcode" and "msg".
 */
public class ContributionRankProtocol extends BaseHttpProtocol {

    /**
     * Sent as pageSize on every request and passed back to onSuccess, so a caller can compare the
     * returned list's size against it.
     */
    public static final int PAGE_SIZE = 50;

    private static final String PATH = "/mfx/user/fans/contribution/rank";

    public interface Callback {
        void onSuccess(int page, int pageSize, List<RankVOListItemEntity> list);

        void onFail(int errorCode, String msg);
    }

    private ContributionRankProtocol(Activity activity) {
        super(activity);
    }

    public static void request(Activity activity, final int page, long userId, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", userId);
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ContributionRankProtocol(activity).requestGet(PATH, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                CoreProtocol.readAnswer(response, callback::onFail, data -> {
                    // A missing data object or list is parsed as "[]", so onSuccess gets an empty
                    // list instead of null.
                    JSONArray list = data != null ? data.optJSONArray("list") : null;
                    List<RankVOListItemEntity> items = new Gson().fromJson(list != null ? list.toString() : "[]",
                            new TypeToken<List<RankVOListItemEntity>>() { }.getType());
                    callback.onSuccess(page, PAGE_SIZE, items);
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Callback takes a primitive int, so a null error code becomes -1, the same code
                // that network errors get below.
                callback.onFail(errorCode == null ? -1 : errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onFail(-1, null);
            }
        });
    }
}
