package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgMultiHistoryEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the message history of conversation tags from the server. Each message of an answer is
 * read as a push message is (MsgEntity.buildFromJson); a tag's history is one entity.
 */
public class HistoryApi {

    private final Context context;

    public HistoryApi(Context context) {
        this.context = context;
    }

    /** The histories of several tags after the ids stored locally, for the account myuid. */
    public void fetchHistory(List<String> tags, final long myuid, boolean isFriend, final HistoryCallback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/msg/history/multi").post()
                .withCommonParams()
                .addParam("tags", TextUtils.join(",", tags))
                .addParam("kugouId", myuid)
                .addParam("isFriend", isFriend ? 1 : 0)
                .tag(context)
                .execute(new AnswerCallback(callback) {
                    @Override
                    void onData(JSONObject data) throws JSONException {
                        MsgMultiHistoryEntity entity = new MsgMultiHistoryEntity();
                        entity.data = new ArrayList<>();
                        JSONArray list = data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            entity.data.add(parseHistory(list.getJSONObject(i), myuid));
                        }
                        callback.onSuccess(entity);
                    }
                });
    }

    /** Up to count messages of one tag before targetId (0: the newest). */
    public void loadHistory(final long userId, String tag, long targetId, int count, boolean desc, boolean isFriend, final HistoryCallback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/msg/history").post()
                .withCommonParams()
                .addParam("tag", tag)
                .addParam("kugouId", userId)
                .addParam("msgId", targetId)
                .addParam("pageSize", count)
                .addParam("desc", desc ? 1 : 0)
                .addParam("isFriend", isFriend ? 1 : 0)
                .tag(context)
                .execute(new AnswerCallback(callback) {
                    @Override
                    void onData(JSONObject data) throws JSONException {
                        callback.onSuccess(parseHistory(data, userId));
                    }
                });
    }

    static MsgHistoryEntity parseHistory(JSONObject json, long myuid) throws JSONException {
        MsgHistoryEntity entity = new MsgHistoryEntity();
        entity.tag = json.optString("tag");
        entity.errorCode = json.optInt("errorCode");
        entity.list = new ArrayList<>();
        JSONArray msgs = json.optJSONArray("list");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            MsgEntity msg = MsgEntity.buildFromJson(msgs.getJSONObject(i), myuid, i == msgs.length() - 1);
            if (msg != null) {
                entity.list.add(msg);
            }
        }
        return entity;
    }

    /** Reads the server's answer (status, errorcode, msg, data) and hands on its data. */
    abstract static class AnswerCallback extends RequestCallback<String> {

        private final HistoryCallback callback;

        AnswerCallback(HistoryCallback callback) {
            this.callback = callback;
        }

        abstract void onData(JSONObject data) throws JSONException;

        @Override
        public void onSuccess(String response) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("status") != 1) {
                    callback.onFail(json.optInt("errorcode"), json.optString("msg"));
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                onData(data == null ? new JSONObject() : data);
            } catch (JSONException e) {
                callback.onFail(-1, "");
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
                callback.onFail(-1, "");
            }
        }
    }

    /** Gets the history of one tag or of several; callers override the one they asked for. */
    public abstract static class HistoryCallback {

        public void onSuccess(MsgHistoryEntity entity) {
        }

        public void onSuccess(MsgMultiHistoryEntity entity) {
        }

        public abstract void onFail(Integer code, String msg);
    }
}
