package com.zaltatro.fanxing.allinone.adapter.browser;

import com.zaltatro.fanxing.allinone.browser.h5.H5CommandHandler;

/**
 * The page side of the JavaScript bridge: takes the page's commands (onUrl), lets features
 * register handlers for command numbers, and sends status, errors and share results back to the
 * callbacks that the page registered for a command.
 */
public interface JsMessageCallback extends BrowserCallback {

    /** A command from the page, as the JSON text that the page passed. */
    void onUrl(String url);

    /** Registers the handler for the commands. */
    void dispatchEvent(H5CommandHandler listener, int... events);

    void onStatusMessage(int cmd, String data);

    void sendStatusMessage(int cmd, String data, boolean keepCallback);

    void onError3(int cmd, String data);

    void onShareResult(int result);

    /** Frees what the bridge holds when its page closes. */
    void onClose2();

    /**
     * A call's answer goes to the callbacks that the page registered for it; an asynchronous
     * call keeps them for the answers that follow.
     */
    @Override
    default void onResult(int invokeId, String data, boolean isSync) {
        sendStatusMessage(invokeId, data, !isSync);
    }
}
