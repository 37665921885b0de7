package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.PageListRequest;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListRequest extends BaseRequestProtocol implements PageListRequest {
    /**
     * fixed at construction and added to every page request
     */
    private long userId;

    public UserListRequest(Context context, long userId) {
        super(context);
        this.userId = userId;
        super.setNeedBaseUrl(false);
    }

    /**
     * writes the stored id under the key "userId"; a JSONException goes to the caller
     */
    public void putUserId(JSONObject params) throws JSONException {
        params.put("userId", this.userId);
    }

    @Override
    public void requestUserList(boolean useCache, int page, int pageSize, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            this.putUserId(params);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            // a JSONException is ignored, so the request still goes out with whatever keys were
            // added before it
            ;
        }

        // the first argument is the negation of useCache
        super.requestPost(!useCache, HttpConfigManager.getInstance().getUrl(HttpParams2.userList), params, callback);
    }
}
