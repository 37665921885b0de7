/*
 * Keeps one lazily opened WebSocket to the base address's /push path and sends subscription
 * commands over it as JSON. When no open socket exists, send queues the text and connect starts a
 * client. The client's onOpen flushes the queue in order, and its close or error callbacks drop it
 * so the next send reconnects. The client and the queue are only touched under the instance lock.
 */
package com.zaltatro.fanxing.push.websocket;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送长连接：按需连到服务的 /push（地址取自 fanxing.net.base，http 换成 ws），页面用 subscribe 订阅某类推送；
 * 连接建立前的订阅先存着，连上后按顺序发出
 */
public class WebSocketManager {

    private static volatile WebSocketManager instance;

    private WebSocketClient client;
    private final List<String> pending = new ArrayList<>();

    private WebSocketManager() {
    }

    /**
     * The volatile field lets the unlocked check see a fully built instance; the second check
     * stops two threads from each creating one.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /** 订阅 type 类推送；force、targetId 原样随订阅发给服务 */
    public void subscribe(int type, boolean force, long targetId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "subscribe");
            json.put("type", type);
            json.put("force", force);
            json.put("targetId", targetId);
        } catch (JSONException e) {
            return;
        }
        send(json.toString());
    }

    private synchronized void send(String text) {
        if (client != null && client.isOpen()) {
            client.send(text);
            return;
        }
        // Identical command texts are queued once, so repeated subscriptions made before
        // connecting send one command.
        if (!pending.contains(text)) {
            pending.add(text);
        }
        connect();
    }

    private synchronized void connect() {
        // A client exists from connect until its close or error, so sends during the handshake
        // only queue.
        if (client != null) {
            return;
        }
        String base = System.getProperty(HttpRequest.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080");
        URI uri;
        try {
            // The leading http becomes ws, so https becomes wss, and /push is appended. A
            // malformed URI leaves the text queued with no client.
            uri = URI.create(base.replaceFirst("^http", "ws") + "/push");
        } catch (IllegalArgumentException e) {
            return;
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                flush(this);
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                closed(this);
            }

            @Override
            public void onError(Exception ex) {
                closed(this);
            }
        };
        client.connect();
    }

    private synchronized void flush(WebSocketClient open) {
        for (String text : pending) {
            open.send(text);
        }
        pending.clear();
    }

    private synchronized void closed(WebSocketClient gone) {
        // Only the current client is cleared, so a late callback from an older client cannot drop
        // a newer one; queued texts stay for the next connection.
        if (client == gone) {
            client = null;
        }
    }
}
