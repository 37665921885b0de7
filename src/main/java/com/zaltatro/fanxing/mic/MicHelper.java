/*
 * Gets the push access token for the current user, caching one token per user id in a static map
 * until its expiry. getToken answers from the cache when the token is present and not expired;
 * otherwise it posts a token request and caches the reply. Both paths deliver the result by
 * posting to a main-thread handler, so callbacks always run later on the main thread, never inside
 * getToken.
 */
package com.zaltatro.fanxing.mic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MicHelper {
    public static final int APP_ID = AppConstants.VIDEO_APP_ID;
    /**
     * Created lazily on the first successful fetch and keyed by user id; entries are overwritten
     * on refresh and never removed here.
     */
    private static Map<Long, Record> sRecords;
    /**
     * Created on the first getToken call; postSuccess and postFailure deliver nothing while it is
     * null.
     */
    private static Handler sHandler;

    private static class Record {
        private String accessToken;
        private long expireTime;
    }

    public static void getToken(final TokenCallback callback) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        Record record = null;
        Map<Long, Record> map = sRecords;
        if (map != null) {
            record = map.get(UserSession.getKugouId());
        }
        // expireTime is compared with currentTimeMillis, so a token is reused while now <=
        // expireTime. A record whose expireTime defaulted to 0 is always stale, so the next call
        // fetches again.
        if (record != null && !TextUtils.isEmpty(record.accessToken) && System.currentTimeMillis() <= record.expireTime) {
            postSuccess(record.accessToken, record.expireTime, callback);
            return;
        }
        // Captured for the callback so the reply is stored under the id that made the request.
        final long kugouId = UserSession.getKugouId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoAppId", APP_ID);
        params.put("std_plat", AppFacade.getClientType());
        params.put("std_kid", UserSession.getKugouId());
        HttpClientFactory.getInstance().url("https://token.service.example//video/push/api/token/v1").params(params).post().execute(new NetworkCallbacks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null body or an empty token is reported as failure 200001.
                if (data != null) {
                    String token = data.optString("accessToken");
                    if (!TextUtils.isEmpty(token)) {
                        Record record2 = new Record();
                        record2.accessToken = token;
                        // Defaults to 0 when expireTime is absent, which makes this cache entry
                        // unusable on the next call.
                        record2.expireTime = GsonUtil.getLongWithDefault(data, "expireTime", 0L);
                        if (MicHelper.sRecords == null) {
                            MicHelper.sRecords = new HashMap<>(2);
                        }
                        // The key is the id read when the request was made, so a user switch during
                        // the request keeps the token under the requesting id.
                        MicHelper.sRecords.put(kugouId, record2);
                        MicHelper.postSuccess(token, record2.expireTime, callback);
                        return;
                    }
                }
                MicHelper.postFailure(200001, "获取AccessToken失败", callback);
            }

            @Override
            public void onFail(Integer error, String msg) {
                // A null error code becomes 0, and an empty message is replaced by the default
                // text.
                MicHelper.postFailure(error != null ? error.intValue() : 0, TextUtils.isEmpty(msg) ? "获取AccessToken失败" : msg, callback);
            }

            @Override
            public void onNetworkError() {
                // Network errors are reported with code 600001.
                MicHelper.postFailure(600001, "请检查网络连接", callback);
            }
        });
    }

    /**
     * A null callback means the result is dropped without a post.
     */
    private static void postSuccess(final String token, final long expire, final TokenCallback callback) {
        if (sHandler != null && callback != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, expire);
                }
            });
        }
    }

    private static void postFailure(final int errCode, final String errMsg, final TokenCallback callback) {
        if (sHandler != null && callback != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(errCode, errMsg);
                }
            });
        }
    }
}
