package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;
import android.os.Build;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device the app runs on (model, system version, device id, app version) once a
 * start.
 */
public class DeviceInfoReporter {

    public static void report(Context context) {
        if (context == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("sdk", Build.VERSION.SDK_INT);
        data.put("deviceId", DisplayUtils.getDeviceId(context));
        data.put("version", DisplayUtils.getVersionCode(context));
        new ReportProtocol().report("device_info", data, null);
    }
}
