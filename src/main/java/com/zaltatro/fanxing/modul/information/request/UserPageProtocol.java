/*
 * Requests one page of a user's list through ConfigKeyProtocol. fetchPage packs the id, page and
 * page size into JSON and calls the base sendRequest. The getConfigKey override hands the base
 * USER_PAGE_LIST.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.ConfigKeyProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPageProtocol extends ConfigKeyProtocol {
    public UserPageProtocol(Context context) {
        super(context);
        // Caching is switched off in the constructor, so it applies to every instance before any
        // fetch runs.
        setUseCache(false);
    }

    public void fetchPage(long kugouId, int page, int pageSize, RequestCallback<String> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            // page and pageSize are passed as given, with no range check.
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.sendRequest("", params, listener);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxConfigKeys.USER_PAGE_LIST;
    }

}
