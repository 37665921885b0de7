/*
 * Builds a table of named IPC handlers for the web process. Each handler either reads the login
 * session or a flag and returns it in a new Bundle, or writes a boolean from the request Bundle
 * into a flag and returns null. Every call builds a new map.
 */
package com.zaltatro.fanxing.common.base.livebase;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.helper.BackAppButton;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.livebase.LiveWebProviderDelegate;
import com.zaltatro.fanxing.web.ipc.core.IpcHandler;

import java.util.HashMap;

/**
 * The web IPC actions that this process answers for the other one: the login state and account of
 * the main process, the back-to-app button's flags, and the web debug switch.
 */
public class LiveWebProviderImpl implements LiveWebProviderDelegate {

    @Override
    public HashMap<String, IpcHandler> getIpcHandlers() {
        HashMap<String, IpcHandler> handlers = new HashMap<>();
        // The answer goes under the key "data", while the account getters below use "result".
        // Callers must read the key that matches the action.
        handlers.put("isLogin", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                Bundle data = new Bundle();
                data.putBoolean("data", UserSession.isLogin());
                return data;
            }
        });
        handlers.put("getKugouId", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                Bundle data = new Bundle();
                // The session's IDs are passed as longs, and the token below as a string, under
                // the same "result" key.
                data.putLong("result", UserSession.getKugouId());
                return data;
            }
        });
        handlers.put("getUserId", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                Bundle data = new Bundle();
                data.putLong("result", UserSession.getUserId());
                return data;
            }
        });
        handlers.put("getToken", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                Bundle data = new Bundle();
                data.putString("result", UserSession.getToken());
                return data;
            }
        });
        handlers.put("get_enable_state", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                Bundle data = new Bundle();
                // This answer uses the key "enable", the same key the update action reads from its
                // request.
                data.putBoolean("enable", BackAppButton.isEnabledFlag());
                return data;
            }
        });
        handlers.put("update_enable_state", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                // Bundle.getBoolean returns false when the key is missing, so a request without
                // "enable" turns the flag off.
                BackAppButton.setEnabledFlag(params.getBoolean("enable"));
                // Setter actions return no Bundle.
                return null;
            }
        });
        handlers.put("update_visible_state", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                // The visible flag is read from "visible", not "enable".
                BackAppButton.setVisibleFlag(params.getBoolean("visible"));
                return null;
            }
        });
        handlers.put("htmlDebugEnable", new IpcHandler() {
            @Override
            public Bundle handle(Bundle params) {
                // Like the actions above, a missing "enable" key switches web debugging off.
                WebViewConfig.setDebugEnabled(params.getBoolean("enable"));
                return null;
            }
        });
        return handlers;
    }
}
