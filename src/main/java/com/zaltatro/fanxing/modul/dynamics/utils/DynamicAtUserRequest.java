/*
 * Builds the mention-candidate requests from one shared parameter set (the session's kugouId and
 * token, and the onlyFriend flag), sends them to endpoints under one base path, and turns each
 * answer into entities for a ResultCallback. load and search go through send, which fills a
 * DynamicFollowAtUserEntity with the list, hasNext and the keyword; excludeFriends posts to check
 * and hands back just the parsed list. The callback gets onFailure for a server error, a network
 * error or an answer that does not parse, and onSuccess otherwise.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The users a dynamic may @-mention: a page of the user's follows, the follows matching a keyword,
 * and which of some chosen users may still be mentioned. friendsOnly keeps to mutual follows.
 * Answers are {"status":1,"data":{"list":[..],"hasNext":..}}.
 */
public class DynamicAtUserRequest {

    private static final String BASE = "https://api.service.example/platform_business_service/star_dynamic/at_user/";

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    /**
     * Only static methods; no instances.
     */
    private DynamicAtUserRequest() {
    }

    public static void load(int page, boolean friendsOnly, boolean refresh, ResultCallback<DynamicFollowAtUserEntity> callback) {
        HashMap<String, Object> params = baseParams(friendsOnly);
        params.put("page", page);
        // A refresh adds the current time, so two refreshes of the same page never send identical
        // parameters.
        if (refresh) {
            params.put("_t", System.currentTimeMillis());
        }
        // load passes an empty keyword, so its entity's keyword is "".
        send("follow_list", params, "", callback);
    }

    public static void search(String keyword, boolean friendsOnly, ResultCallback<DynamicFollowAtUserEntity> callback) {
        HashMap<String, Object> params = baseParams(friendsOnly);
        params.put("keyword", keyword);
        send("search", params, keyword, callback);
    }

    /** The answer's list holds those of the given users that may still be mentioned. */
    public static void excludeFriends(List<Long> kugouIds, boolean friendsOnly, final ResultCallback<List<DynamicAtUserEntity>> callback) {
        HashMap<String, Object> params = baseParams(friendsOnly);
        // Ids go as one comma-joined string, e.g. [101, 202] becomes "101,202"; an empty list
        // sends an empty string.
        params.put("kugouIds", TextUtils.join(",", kugouIds));
        HttpRequestBuilder.newBuilder().url(BASE + "check").post().params(params).build().execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                List<DynamicAtUserEntity> list;
                try {
                    list = parseList(data(body));
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself is not turned into onFailure.
                callback.onSuccess(list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onNetworkError() {
                callback.onFailure();
            }
        });
    }

    private static void send(String path, HashMap<String, Object> params, final String keyword,
            final ResultCallback<DynamicFollowAtUserEntity> callback) {
        HttpRequestBuilder.newBuilder().url(BASE + path).params(params).build().execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                DynamicFollowAtUserEntity entity = new DynamicFollowAtUserEntity();
                try {
                    JSONObject data = data(body);
                    entity.list = parseList(data);
                    // hasNext counts as true when the server sends it as the boolean true or the
                    // number 1; any other value, or none, means no next page.
                    entity.hasNext = data.optBoolean("hasNext") || data.optInt("hasNext") == 1;
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                // A null keyword becomes "", so receivers never see null there.
                entity.keyword = keyword == null ? "" : keyword;
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onNetworkError() {
                callback.onFailure();
            }
        });
    }

    private static HashMap<String, Object> baseParams(boolean friendsOnly) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kugouId", UserSession.getKugouId());
        params.put("token", UserSession.getToken());
        params.put("onlyFriend", friendsOnly ? 1 : 0);
        return params;
    }

    private static JSONObject data(String body) throws Exception {
        JSONObject root = new JSONObject(body);
        JSONObject data = root.optJSONObject("data");
        // Answers without a "data" object are read from their root, so both wrapped and bare
        // answers are parsed.
        return data != null ? data : root;
    }

    private static List<DynamicAtUserEntity> parseList(JSONObject data) {
        JSONArray array = data.optJSONArray("list");
        // A missing "list" is parsed as "[]", giving an empty list rather than null.
        return new Gson().fromJson(array != null ? array.toString() : "[]",
                new TypeToken<List<DynamicAtUserEntity>>() { }.getType());
    }
}
