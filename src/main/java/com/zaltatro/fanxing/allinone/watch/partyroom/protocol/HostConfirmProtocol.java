/*
 * Two independent POST helpers; the constructor ignores its context and keeps no state, so each
 * call builds a new request from HttpClientFactory.create with its parameters boxed.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 派对房麦位的主持确认与麦位权限操作（如下麦）。没有 URL 键给出它们的地址，路径随同一服务的麦位请求
 * （partyService/mic/...）。
 */
public class HostConfirmProtocol {

    public HostConfirmProtocol(Context context) {
    }

    /** 确认（confirm 为 1）担任主持 location 号麦位，带上房间此刻的在线人数 */
    public void submit(int confirm, int location, int onlineCount, RequestCallback2 callback) {
        // Sends the three values as given; for example, confirming seat 2 with 35 users online
        // posts confirm=1, location=2 and onlineCount=35.
        HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/hostConfirm")
                .post()
                .param("confirm", Integer.valueOf(confirm))
                .param("location", Integer.valueOf(location))
                .param("onlineCount", Integer.valueOf(onlineCount))
                .request(callback);
    }

    /** 对 kugouId 在 location 号麦位做 rightType（MicRightTypeEnum 的 code）的操作；callback 可为 null */
    public void submitMicRight(int rightType, long kugouId, int location, int roomId, RequestCallback2 callback) {
        // The kugouId argument goes out under the name targetKugouId, the user being acted on;
        // roomId is taken as an int here, while kugouId is a long.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/submitMicRight")
                .post()
                .param("rightType", Integer.valueOf(rightType))
                .param("targetKugouId", Long.valueOf(kugouId))
                .param("location", Integer.valueOf(location))
                .param("roomId", Integer.valueOf(roomId));
        // Without a callback, start still sends the request, and its outcome is dropped.
        if (callback != null) {
            agent.request(callback);
        } else {
            agent.start();
        }
    }
}
