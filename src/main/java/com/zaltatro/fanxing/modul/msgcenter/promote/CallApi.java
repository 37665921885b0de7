package com.zaltatro.fanxing.modul.msgcenter.promote;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceCallUserInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;

/**
 * 语音通话的请求：对方资料（data 解析为 VoiceCallUserInfoEntity），取消、拒接与挂断一次通话（普通通话与匹配通话各一套）。
 * 回调可为 null，这时结果不回报。
 */
public class CallApi {

    private static final String HOST = "https://service.example/mfx-im/voicecall/";

    private CallApi() {
    }

    public static void requestUserInfo(long kugouId, String connectId, final NetworkCallback<VoiceCallUserInfoEntity> callback) {
        request("userInfo").addParam("toKugouId", kugouId).addParam("connectId", connectId)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        VoiceCallUserInfoEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            if (data != null) {
                                entity = new Gson().fromJson(data.toString(), VoiceCallUserInfoEntity.class);
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.getMessage());
                            return;
                        }
                        callback.onSuccess(entity);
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

    /** 发起者取消 */
    public static void cancelCall(String connectId, NetworkCallback<Object> callback) {
        send(request("cancel").addParam("connectId", connectId), callback);
    }

    /** 接收者拒接 */
    public static void refuseCall(String connectId, NetworkCallback<Object> callback) {
        send(request("refuse").addParam("connectId", connectId), callback);
    }

    public static void cancelMatchCall(long connectId, long toKugouId, NetworkCallback<Object> callback) {
        send(request("match/cancel").addParam("connectId", connectId).addParam("toKugouId", toKugouId), callback);
    }

    /** 挂断：isMaster 为发起者，duration 为通话秒数 */
    public static void hangUpCall(boolean isMaster, String logo, long connectId, long duration, long userId, int roomType) {
        send(hangUp("hangUp", isMaster, logo, connectId, duration, userId, roomType), null);
    }

    public static void hangUpMatchCall(boolean isMaster, String logo, long connectId, long duration, long userId, int roomType) {
        send(hangUp("match/hangUp", isMaster, logo, connectId, duration, userId, roomType), null);
    }

    private static RequestAgent hangUp(String path, boolean isMaster, String logo, long connectId, long duration, long userId, int roomType) {
        return request(path).addParam("isMaster", isMaster ? 1 : 0).addParam("logo", logo)
                .addParam("connectId", connectId).addParam("duration", duration)
                .addParam("toUserId", userId).addParam("roomType", roomType);
    }

    private static RequestAgent request(String path) {
        return HttpClientFactory.create().url(HOST + path).get().withCommonParams()
                .addParam("kugouId", UserSession.getKugouId());
    }

    private static void send(RequestAgent request, final NetworkCallback<Object> callback) {
        request.execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) {
                    callback.onSuccess(body);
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
