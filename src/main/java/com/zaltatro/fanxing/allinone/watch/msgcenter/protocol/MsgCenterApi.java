package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import android.util.Pair;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterStatusEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.OpenVoiceEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ImLivePreviewConfig;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;

/**
 * 消息中心的请求
 */
public class MsgCenterApi {

    private MsgCenterApi() {
    }

    /** 把一位附近的人的会话与位置发给服务端；tag 为发起请求的页面类 */
    public static void sendLocation(Class<?> tag, String userId, String sessionId, float latitude, float longitude, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/nearby/location").post()
                .apiPath(VideoApiPaths.NEARBY_SEND_LOCATION).withCommonParams()
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .tag(tag)
                .execute(callback);
    }

    /** The client's own code for a message that could not be uploaded or sent. */
    private static final int ERROR_SEND_LOCAL = 100000;

    /** Whether the code has a text of its own rather than the server's. */
    public static boolean hasErrorMsg(int errCode) {
        return errCode == ERROR_SEND_LOCAL;
    }

    /** The text of a known code, else the server's text. */
    public static String getErrorMessage(int errCode, String errMsg) {
        if (errCode == ERROR_SEND_LOCAL) {
            return "消息发送失败，请稍后重试";
        }
        return errMsg;
    }

    /**
     * Sends a chat message. The answer's data carries the server's message id and tip; a refusal
     * carries its data (for instance guideTips) as the extra.
     */
    public static void sendMsg(SendMsgParams params, final SendCallback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/send").post()
                .setJsonBody(params.toJsonObject())
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("data");
                            if (json.optInt("status") != 1) {
                                callback.onFailWithExtra(json.optInt("errorcode"), json.optString("msg"),
                                        data == null ? "" : data.toString());
                                return;
                            }
                            callback.onSuccess(data == null ? 0L : data.optLong("msgId"), data == null ? "" : data.optString("tips"));
                        } catch (JSONException e) {
                            callback.onFail(ERROR_SEND_LOCAL, "");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode == null ? ERROR_SEND_LOCAL : errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFail(ERROR_SEND_LOCAL, "");
                    }
                });
    }

    /** Tells the server that each tag is read up to the id paired with it. */
    public static void markRead(long toKugouId, List<Pair<String, String>> tagSeqs, NetworkCallback callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray tags = new JSONArray();
            for (Pair<String, String> tagSeq : tagSeqs) {
                JSONObject item = new JSONObject();
                item.put("tag", tagSeq.first);
                item.put("msgId", tagSeq.second);
                tags.put(item);
            }
            body.put("toKugouId", toKugouId);
            body.put("tags", tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/read").post()
                .setJsonBody(body)
                .execute(callback);
    }

    public interface SendCallback {

        void onSuccess(long newMsgId, String tips);

        void onFail(int errCode, String errMsg);

        void onFailWithExtra(int errCode, String errMsg, String extra);
    }

    /** The statuses of a list's users (room, live, online), keyed by kugou id. */
    public interface StatusCallback {
        void onStatusLoaded(List<String> idList, Map<String, MsgCenterStatusEntity> statusMap);
    }

    /**
     * Asks for the status of each kugou id; the answer's data is a list of
     * {kugouId, roomId, liveStatus, onlineStatus}. No ids, no request.
     */
    public static void loadStatus(final List<String> idList, final StatusCallback callback) {
        if (idList == null || idList.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (String id : idList) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        HttpClientFactory.create().url("https://service.example/mfx-im/msgcenter/status").get()
                .addParam("kugouIds", ids.toString())
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, MsgCenterStatusEntity> statusMap = new HashMap<>();
                        try {
                            JSONArray data = new JSONObject(response).optJSONArray("data");
                            for (int i = 0; data != null && i < data.length(); i++) {
                                JSONObject item = data.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                MsgCenterStatusEntity status = new MsgCenterStatusEntity();
                                status.roomId = item.optInt("roomId");
                                status.liveStatus = item.optInt("liveStatus");
                                status.onlineStatus = item.optInt("onlineStatus");
                                statusMap.put(String.valueOf(item.optLong("kugouId")), status);
                            }
                        } catch (JSONException e) {
                            return;
                        }
                        callback.onStatusLoaded(idList, statusMap);
                    }
                });
    }

    /** Reports the user's city and coordinates (used for the recommended users). */
    public static void uploadLocation(String address, String location, float longitude, float latitude, RequestCallback<String> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/msgcenter/location").post()
                .addParam("address", address)
                .addParam("location", location)
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .execute(callback);
    }

    /** The users recommended to chat with near the coordinates: the answer's data.list. */
    public static void fetchRecommend(float longitude, float latitude, final RequestCallback<List<MsgRecommendCenterEntity>> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/msgcenter/recommend").get()
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        List<MsgRecommendCenterEntity> list = new ArrayList<>();
                        try {
                            JSONObject data = new JSONObject(response).optJSONObject("data");
                            JSONArray array = data != null ? data.optJSONArray("list") : null;
                            if (array != null) {
                                List<MsgRecommendCenterEntity> parsed = new Gson().fromJson(array.toString(),
                                        new TypeToken<List<MsgRecommendCenterEntity>>() { }.getType());
                                if (parsed != null) {
                                    list.addAll(parsed);
                                }
                            }
                        } catch (Exception e) {
                            callback.onFail(null, "");
                            return;
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    /**
     * Whether the user may send voice messages in the chat with userId (type: the chat's list
     * type): the answer's data as an OpenVoiceEntity.
     */
    public static void getOpenVoiceStatus(long userId, int type, final EntityCallback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/checkOpenVoice").get()
                .urlKey(FxUrlKeys.imChatMobileCheckOpenVoice)
                .addParam("targetKugouId", userId)
                .addParam("type", type)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        OpenVoiceEntity entity;
                        try {
                            JSONObject data = new JSONObject(response).optJSONObject("data");
                            entity = data == null ? null : new Gson().fromJson(data.toString(), OpenVoiceEntity.class);
                        } catch (Exception e) {
                            entity = null;
                        }
                        if (entity == null) {
                            callback.onFail(null, "");
                        } else {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    /**
     * Whether the chat page may preview the live of the user it chats with (kugouId, in roomId):
     * the answer's data as an ImLivePreviewConfig. tag is the page that sends the request.
     */
    public static void requestPreviewConfig(Class<?> tag, long kugouId, long roomId,
            final NetworkCallback<ImLivePreviewConfig> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/livePreviewConfig").get()
                .activity(tag)
                .addParam("targetKugouId", kugouId)
                .addParam("roomId", roomId)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ImLivePreviewConfig config;
                        try {
                            JSONObject data = new JSONObject(response).optJSONObject("data");
                            config = data == null ? null : new Gson().fromJson(data.toString(), ImLivePreviewConfig.class);
                        } catch (Exception e) {
                            config = null;
                        }
                        if (config == null) {
                            callback.onFail(null, "");
                        } else {
                            callback.onSuccess(config);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    /** The senders' infos (levels, nickname, logo) of the kugou ids (comma separated): the answer's data list. */
    public static void requestSenderInfo(String kugouIds, final ListResponseCallback<SenderInfo> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/msgcenter/senderInfo").get()
                .addParam("kugouIds", kugouIds)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        List<SenderInfo> list = new ArrayList<>();
                        try {
                            JSONArray data = new JSONObject(response).optJSONArray("data");
                            if (data != null) {
                                List<SenderInfo> parsed = new Gson().fromJson(data.toString(),
                                        new TypeToken<List<SenderInfo>>() { }.getType());
                                if (parsed != null) {
                                    list.addAll(parsed);
                                }
                            }
                        } catch (Exception e) {
                            callback.onFail(null, "");
                            return;
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
