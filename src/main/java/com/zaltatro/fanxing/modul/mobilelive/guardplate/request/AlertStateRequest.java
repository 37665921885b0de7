/*
 * Sends a GET request that updates the user's alert state on the server, carrying the login token,
 * the app id and the user id. GuardPlateDialog calls send each time it opens a dialog, and the
 * caller's callback is handed to requestGet together with the parameters.
 */
package com.zaltatro.fanxing.modul.mobilelive.guardplate.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;

/**
 * 消息变更更新状态
 */
public class AlertStateRequest extends FxHttpRequest {
    public AlertStateRequest(Context context) {
        super(context);
        // The request passes a full address to requestGet, so no base URL is put in front of it.
        setNeedBaseUrl(false);
    }

    /**
     * 更新弹框状态
     *
     * @param callback 请求回调
     */
    public void send(final NetworkCallbacks.RequestCallback2 callback) {
        // If an exception is thrown while the parameters are filled in, it is printed and no
        // request goes out. The callback is then not called from here.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isWeb", false);
            jSONObject.put("token",UserSession.getKugouToken());//用户登录后token
            jSONObject.put("appid", AppConstants2.APP_ID);
            jSONObject.put("", UserSession.getKugouId());
            requestGet("https://api.service.example/platform_business_service/star_plate/modifyAlertState", jSONObject, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.GUARD_PLATE_MODIFY_ALERT_STATE;
    }
}
