/*
 * Serves page-by-page requests for /room/getStarfansByStar to PageRequestProtocol callers. Each
 * call sends page and pageSize, and the cache is used unless the caller asks for a refresh.
 */
package com.zaltatro.fanxing.core.protocol.star;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.PageRequestProtocol;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class StarFansByStarProtocol extends CoreProtocol implements PageRequestProtocol {
    public StarFansByStarProtocol(Context context) {
        // The default constructor enables the cache and does not force a refresh.
        this(context, true, false);
    }

    public StarFansByStarProtocol(Context context, boolean useCache, boolean forceRefresh) {
        super(context, useCache, forceRefresh);
    }

    @Override
    public void requestPage(boolean refresh, int page, int pageSize, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException ex) {}
        // The cache flag is the inverse of refresh. requestPage(true, 1, 20, cb) passes false, and
        // requestPage(false, 2, 20, cb) passes true.
        requestWithCacheFlag(!refresh, getPath(), params, callback);
    }

    /**
     * requestPage reads the path through this public method, so a subclass that overrides it
     * changes the endpoint.
     */
    public String getPath() {
        return "/room/getStarfansByStar";
    }
}
