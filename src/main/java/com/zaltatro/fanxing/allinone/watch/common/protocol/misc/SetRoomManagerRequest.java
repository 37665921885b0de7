/*
 * Adds or removes a room manager for a star by posting both ids to an address chosen from the
 * action. The address comes from the shared config entry for add or cancel, falls back to a
 * built-in https address when that entry is empty, and is replaced by an http form whenever
 * RoomAdminConfig.forceHttp is set. The request is logged before it is sent, and the callback gets
 * the reply.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.roomadmin.RoomAdminConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRoomManagerRequest extends BaseRequestProtocol {
    public SetRoomManagerRequest(Context context) {
        super(context);
    }

    // action 1 adds the room manager, action 2 cancels it
    public void setRoomManager(long managerKugouId, long starId, int action, NetworkCallback callback) {
        // For an action other than 1 or 2 the URL stays null and is passed to requestPost as is.
        String url = null;
        if(action == 1) {
        	url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.roomManagerAdd);
        	if(TextUtils.isEmpty(url))
        		url = "https://api.example/fxservice/userspace/roommanager/addV2";
        	// Checked after the fallback, so forceHttp overrides both the configured and the
        	// built-in address.
        	if (RoomAdminConfig.forceHttp) {
        		url = "http://api.example/fxservice/userspace/roommanager/addV2";
        	}
        } else if(action == 2) {
        	url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.roomManagerCancel);
        	if(TextUtils.isEmpty(url))
        		url = "https://api.example/fxservice/userspace/roommanager/cancelV2";
        	if (RoomAdminConfig.forceHttp) {
        		url = "http://api.example/fxservice/userspace/roommanager/cancelV2";
        	}
        }

        JSONObject params = new JSONObject();

        try {
            // The body keys are managerKgId and starKgId, not the parameter names.
            params.put("managerKgId", managerKugouId);
            params.put("starKgId", starId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged on every call, whatever the action, before the post is sent.
        Logger.log("room-manager","设置/取消管理员 managerKgId = " + managerKugouId + ",starKgId = " + starId);

        super.requestPost(url, params, callback);
    }
}
