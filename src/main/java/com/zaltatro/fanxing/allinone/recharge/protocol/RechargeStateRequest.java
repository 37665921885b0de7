/*
 * Posts a recharge-state query with an empty JSON body through BaseHttpRequest and passes the
 * parsed RechargeStateEvent to the given callback. The getConfigKey override gives the base class
 * its config key.
 */
package com.zaltatro.fanxing.allinone.recharge.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;

import org.json.JSONObject;

public class RechargeStateRequest extends BaseHttpRequest {
    public RechargeStateRequest(Context context, Class<? extends Activity> cls) {
        super(context, cls);
    }

    public void requestState(NetworkCallbacks.SimpleRequestCallback<RechargeStateEvent> requestCallback2) {
        // The body carries no fields, so no user id is sent; any id a caller uses to key the
        // cached result is its own.
        super.requestPostV2("/logic/recharge/userRecharegeState", new JSONObject(), requestCallback2);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.RECHARGE_USER_STATE;
    }
}
