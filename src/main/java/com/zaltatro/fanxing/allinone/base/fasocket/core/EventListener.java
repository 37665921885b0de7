/*
 * Callbacks for connection events: connected, an error, a result object, an integer progress
 * value, and disconnected.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core;

public interface EventListener {

    void onConnected();

    void onError(Exception e);


    void onResult(Object obj);

    void onProgress(int progress);


    void onDisconnected();
}
