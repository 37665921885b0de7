/*
 * Builds the query for one page of an MV's comments by adding the MV id, page and page size to the
 * base's login parameters, then sends it as a GET whose raw answer text goes to the callback.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of an MV's comments (page from 1); the answer holds the total and the page's comments.
 */
public class MvCommentListProtocol extends BaseHttpProtocol {

    public MvCommentListProtocol(Context context) {
        super(context);
    }

    public void requestCommentList(boolean noCache, long mvId, int page, int pageSize, RequestCallback<String> callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("mvId", mvId);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // noCache is passed straight to the base GET, so the caller decides whether a cached
        // answer may serve this page; a JSONException above is only logged and the request still
        // goes out.
        requestGet(noCache, "https://api.service.example/mfx-mv/comment/list", params, callback);
    }
}
