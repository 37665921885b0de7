package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;

/**
 * 免流：whether playback goes through the carrier's free-flow proxy, as the request protocol keeps
 * it ({@link HttpRequestHelper#getStaticRequestProtocol()}).
 */
public class FreeFlowHelper {

    private FreeFlowHelper() {
    }

    public static boolean isFreeFlowEnabled(Context context) {
        return context != null && HttpRequestHelper.getStaticRequestProtocol().isFreeFlowEnabled();
    }
}
