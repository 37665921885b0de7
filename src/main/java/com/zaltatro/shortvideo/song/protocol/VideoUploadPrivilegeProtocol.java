/*
 * Sends a single pid to a fixed endpoint through BaseProtocol.sendServiceRequest. It also supplies
 * its own config key through the getFxConfigKey hook.
 */
package com.zaltatro.shortvideo.song.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.UrlConfigKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadPrivilegeProtocol extends BaseProtocol {
    public VideoUploadPrivilegeProtocol(Context context) {
        super(context);
    }

    /**
     * Overrides the BaseProtocol hook to return UrlConfigKeys.videoUploadPrivilege as this
     * protocol's key.
     */
    @Override
    protected FxConfigKey getFxConfigKey() {
        return UrlConfigKeys.videoUploadPrivilege;
    }

    /**
     * Sends the id as a string "pid".
     */
    public void request(String str, NetworkCallback networkCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("pid", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike AudioFromUserProtocol, which calls sendRequest, this goes through
        // sendServiceRequest. setUseBaseUrl(false) is applied first, as in that class. A null str
        // removes pid, leaving the body empty.
        setUseBaseUrl(false);
        super.sendServiceRequest("http://shortvideo-api.example/mfx-shortvideo/user/video/upload/privilege", jSONObject, networkCallback);
    }
}
