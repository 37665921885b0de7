/*
 * Loads the tease-anchor configuration with a GET to a fixed absolute address and an empty
 * parameter object, and an EntityCallback turns the reply into a TeaseAnthorConfigurationInfo.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TeaseAnthorConfigurationInfo;

import org.json.JSONObject;

public class TeaseAnchorConfigRequest extends BaseRequestProtocol {
    public TeaseAnchorConfigRequest(Context context) {
        super(context);
    }

    public void requestTeaseConfig(EntityCallback<TeaseAnthorConfigurationInfo> callback) {
        JSONObject params = new JSONObject();
        // Turned off on each call, before the request, so the absolute address is used as given.
        super.setNeedBaseUrl(false);
        super.requestGet("http://show.example/show7/json/v2/cdn/teaseAnchor/configs", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.littleGuardPrivilege;
    }
}
