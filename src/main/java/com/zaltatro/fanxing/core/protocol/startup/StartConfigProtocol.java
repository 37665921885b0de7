/*
 * Fetches startup configuration by sending device and user details. requestConfig collects the
 * Android id, SDK level, model, brand, manufacturer, the device id from LiveDelegateHolder, the
 * user id and the memory size. Outside the embedded app it also adds any extra verification data,
 * and then LiveHallParamHelper adds further fields. Embedded builds send the parameters as a GET
 * through HttpClientFactory, and other builds go through requestJsonDirect with the
 * /cdn/start/config path.
 */
package com.zaltatro.fanxing.core.protocol.startup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.fawatchdog.device.MemoryInfo;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallParamHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONObject;

public class StartConfigProtocol extends CoreProtocol {
    public StartConfigProtocol(Context context) {
        super(context);
    }

    public void requestConfig(NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", LiveDelegateHolder.getDelegate().getAndroidId());
            // SDK_INT is sent as a string; for example, 30 becomes "30".
            params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            params.put("device_model", Build.MODEL);
            params.put("device_brand", Build.BRAND);
            params.put("device_manufacturer", Build.MANUFACTURER);
            params.put("device", LiveDelegateHolder.getDelegate().getIMEI());
            params.put("", UserSession.getUserId());
            // ext_verification_data is sent only when it is set and the app is not running as the
            // embedded app.
            if (!TextUtils.isEmpty(FxConfig.getExtVerificationData()) && !AppEnv.isEmbeddedApp()) {
                params.put("ext_verification_data", FxConfig.getExtVerificationData());
            }
            params.put("device_memory", String.valueOf(MemoryInfo.getDeviceMemory()));
        } catch (Exception e) {
            // An exception stops the filling at that field. The request still goes out with the
            // fields already set plus LiveHallParamHelper's.
            e.printStackTrace();
        }
        // Runs after the try block, so its fields are added even when filling failed part way.
        LiveHallParamHelper.appendParams(params);
        if (AppEnv.isEmbeddedApp()) {
            HttpClientFactory.newCommonRequest().url("").params(params).get().execute(callback);
        } else {
            super.requestJsonDirect("/cdn/start/config", params, callback);
        }
    }
}
