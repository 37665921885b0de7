/*
 * Builds one batch request from a list of room ids and turns the server's answer into a JSONArray
 * for the callback. requestRoomStatus joins the ids with joinIds, sends them through the inherited
 * request, then parses the text with toJson. An object answer is checked for a refusal and
 * unwrapped to its "data" array, while a bare array passes through as it is. Every forwarding step
 * checks the callback for null, so a caller may pass none.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The live status of a few rooms at once. The ids go out joined as "101,202"; the answer's array
 * (the answer itself, or its "data") reaches the callback, one object a room with "roomId" and
 * "status".
 */
public class RoomStatusProtocol extends CoreProtocol {
    private static final String PATH = "/roomcen/room/batchGetRoomStatus";

    public RoomStatusProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.batchRoomStatus;
    }

    public void requestRoomStatus(List<Integer> roomIds, final RequestCallback<JSONArray> callback) {
        JSONObject params = new JSONObject();
        try {
            // A null or empty list gives "", so the request still carries roomIds, only with an
            // empty value.
            params.put("roomIds", joinIds(roomIds));
        } catch (JSONException e) {
            // A plain string.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                Object answer = toJson(text);
                if (answer instanceof JSONObject) {
                    JSONObject object = (JSONObject) answer;
                    // Only a status that is present and not 1 counts as a refusal; an object
                    // without status goes on to look for its data array. Example:
                    // {"status":0,"errorcode":5,"msg":"x"} gives onFail(5, "x").
                    if (object.has("status") && object.optInt("status") != 1) {
                        callback.onFail(object.optInt("errorcode", -1), object.optString("msg"));
                        return;
                    }
                    // optJSONArray gives null when data is absent or is not an array, and that
                    // null then falls through to the "bad room status" failure.
                    answer = object.optJSONArray("data");
                }
                if (answer instanceof JSONArray) {
                    callback.onSuccess((JSONArray) answer);
                } else {
                    callback.onFail(-1, "bad room status");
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

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Example: [101, 202] gives "101,202", with a comma before every id but the first. A null
     * element is appended as "null".
     */
    static String joinIds(List<Integer> roomIds) {
        StringBuilder ids = new StringBuilder();
        if (roomIds != null) {
            for (int i = 0; i < roomIds.size(); i++) {
                if (i > 0) {
                    ids.append(",");
                }
                ids.append(roomIds.get(i));
            }
        }
        return ids.toString();
    }

    private static Object toJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            String trimmed = text.trim();
            // Choosing the parser by the first character lets a bare array and an object share one
            // path. Trimming first keeps leading whitespace from hiding the bracket.
            return trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed);
        } catch (JSONException e) {
            return null;
        }
    }
}
