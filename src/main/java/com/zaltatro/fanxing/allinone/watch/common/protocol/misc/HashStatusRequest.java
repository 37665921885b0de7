/*
 * Queries the status of a set of song hashes for the logged-in user. queryHashStatus builds a POST
 * body from the app identity (platform, app id, version), the current login id and token, and the
 * hashes as a JSON array, then sends it to a full address with the callback receiving the raw
 * reply. getConfigKey names the song-sheet hash-status entry for the base class.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.app.AppInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashStatusRequest extends BaseRequestProtocol {
    public HashStatusRequest(Context context) {
        super(context);
        // Base URL prefixing is switched off once here, which matches the full address passed to
        // requestPost below.
        super.setNeedBaseUrl(false);
    }

    public void queryHashStatus(Set<String> hashes, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("platform", AppInfo.platform);
            params.put("appid", AppConstants.APP_ID);
            params.put("version", this.getVersion());
            // Login id and token are read when the request is built, not when the instance is
            // created.
            params.put("kugouId", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
            // A null set leaves the "list" key out entirely, while an empty set sends the text
            // "[]".
            if(hashes != null) {
                JSONArray hashArray = new JSONArray();
                Iterator<String> iterator = hashes.iterator();

                while(iterator.hasNext()) {
                    String hash = iterator.next();
                    hashArray.put(hash);
                }

                // The array is sent as its JSON text, a string, not as a nested array; order
                // follows the set's iterator, so a HashSet gives no fixed order.
                params.put("list", hashArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestPost("https://api.example/fx/songsheet/query/hashstatus", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.songSheetHashStatus;
    }
}
