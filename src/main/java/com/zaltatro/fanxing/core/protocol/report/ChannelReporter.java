/*
 * Reports the install channel: the channel from ChannelHelper and the device id go in a map sent
 * under "app_channel" through ReportProtocol, with no callback to hear the result.
 */
package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.channel.ChannelHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the channel that the app was installed from.
 */
public class ChannelReporter {

    public static void report(Context context) {
        // No context means no report, because the device id needs it.
        if (context == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("channel", ChannelHelper.getChannel());
        data.put("deviceId", DisplayUtils.getDeviceId(context));
        new ReportProtocol().report("app_channel", data, null);
    }
}
