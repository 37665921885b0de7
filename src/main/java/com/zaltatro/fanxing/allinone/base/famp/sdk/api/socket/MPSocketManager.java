package com.zaltatro.fanxing.allinone.base.famp.sdk.api.socket;

import android.util.Base64;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;

import org.java_websocket.client.WebSocketClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The socket connection of each mini program, by app id. A message goes out as text (type 1) or as
 * the bytes of its base64 data (type 2) over the app's open connection.
 */
public class MPSocketManager {

    private static final MPSocketManager INSTANCE = new MPSocketManager();

    private final Map<String, WebSocketClient> sockets = new ConcurrentHashMap<>();

    public static MPSocketManager getInstance() {
        return INSTANCE;
    }

    public void send(String appId, String data, int type, ApiCallback callback) {
        WebSocketClient socket = appId != null ? sockets.get(appId) : null;
        if (socket == null || !socket.isOpen()) {
            if (callback != null) {
                callback.onError(104001, "socket未连接");
            }
            return;
        }
        try {
            if (type == 2) {
                socket.send(Base64.decode(data, Base64.DEFAULT));
            } else {
                socket.send(data);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(104003, "发送失败");
            }
        }
    }
}
