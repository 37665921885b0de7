/*
 * Loads one page of the anchors that a user follows. Each public overload funnels into load, which
 * builds the parameters, sends them through CoreProtocol's request and parses the text into a
 * FollowInfoList. The six-argument request stores a sort order in a field, and the next load reads
 * and clears it. cancel() bumps a counter. Each load remembers the counter's value at its start
 * and drops every callback, onFinish included, once the counter has moved, so only pages asked for
 * after the latest cancel are delivered.
 */
package com.zaltatro.fanxing.core.protocol.follow;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the anchors that a user follows. The answer ("data" of the server's answer, or the
 * answer itself) is read as a FollowInfoList and handed to the callback. A page asked for before
 * cancel() reaches no one.
 */
public class FollowListProtocol extends CoreProtocol implements RequestProtocol {
    private static final String PATH = "/mfx/focus/liveStarFollowList";
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Compared, never reset: a load started at count 2 stays silent after one cancel() makes it 3.
     */
    private volatile int cancelCount;
    /**
     * One-shot: set just before load and cleared by it, so it applies to that single request only.
     */
    private int sortType;

    public FollowListProtocol(Context context) {
        super(context);
    }

    public FollowListProtocol(Context context, boolean useCache) {
        super(context, useCache, false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.liveStarFollowList;
    }

    /** The logged-in user's follows. */
    public void request(int page, int pageSize, RequestCallback callback) {
        // These overloads send type 0; fetch and the six-argument request let the caller choose
        // the type.
        load(UserSession.getKugouId(), page, pageSize, 0, callback);
    }

    public void request(long kugouId, int page, int pageSize, RequestCallback callback) {
        load(kugouId, page, pageSize, 0, callback);
    }

    public void requestList(int page, int pageSize, RequestCallback callback) {
        // Dispatches through the three-argument request, so a subclass override of it, such as
        // LiveRoomListProtocol's, applies here too.
        request(page, pageSize, callback);
    }

    /** A page of the given type (all, or those live now) at the default page size. */
    public void fetch(long userId, int page, int type, RequestCallback callback) {
        load(userId, page, DEFAULT_PAGE_SIZE, type, callback);
    }

    /** A page in the given sort order (0: the server's default) and of the given type. */
    public void request(long kugouId, int page, int pageSize, int sortType, int type, RequestCallback callback) {
        this.sortType = sortType;
        load(kugouId, page, pageSize, type, callback);
    }

    public void cancel() {
        cancelCount++;
    }

    private void load(long kugouId, int page, int pageSize, int type, final RequestCallback callback) {
        // Captured before sending, so the callbacks below can tell whether cancel() ran while the
        // request was out.
        final int startCancelCount = cancelCount;
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("type", type);
            // Only a positive sort order is sent; 0 keeps the server's default.
            if (sortType > 0) {
                params.put("sortType", sortType);
            }
        } catch (JSONException e) {
            // The values are plain numbers.
        }
        // Cleared right after use, so a later overload that sets no sort order cannot inherit this
        // one.
        sortType = 0;
        request(PATH, params, new RequestCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String text) {
                if (startCancelCount != cancelCount || callback == null) {
                    return;
                }
                JSONObject answer = toJson(text);
                // Status is checked only when it is present. An answer without "status" goes
                // straight to parsing, while a status other than 1 fails with the server's
                // errorcode (or -1) and msg.
                if (answer != null && answer.has("status") && answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                // Null here covers empty or non-JSON text and anything Gson cannot map, all
                // reported with code -1.
                FollowInfoList list = parse(answer);
                if (list != null) {
                    callback.onSuccess(list);
                } else {
                    callback.onFail(-1, "bad follow list");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (startCancelCount == cancelCount && callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (startCancelCount == cancelCount && callback != null) {
                    callback.onNetworkError();
                }
            }

            @Override
            public void onFinish() {
                if (startCancelCount == cancelCount && callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private static JSONObject toJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The list is the answer's "data", or the answer itself. */
    static FollowInfoList parse(JSONObject answer) {
        if (answer == null) {
            return null;
        }
        JSONObject data = answer.optJSONObject("data");
        try {
            // Gson's mapping errors are runtime exceptions, caught so that a malformed answer
            // becomes null instead of escaping from the network callback.
            return new Gson().fromJson((data != null ? data : answer).toString(), FollowInfoList.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
