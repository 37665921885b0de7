/*
 * Exposes CommonParamsHelper's getParams under the name getCommonParams. The private constructor
 * prevents instances.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import java.util.Map;

/**
 * 请求都带的客户端参数，同 {@link com.zaltatro.fanxing.allinone.common.network.http.CommonParamsHelper}
 */
public class RequestParamsHelper extends com.zaltatro.fanxing.allinone.common.network.http.CommonParamsHelper {

    private RequestParamsHelper() {
    }

    public static Map<String, Object> getCommonParams() {
        // Returns exactly the map getParams gives.
        return getParams();
    }
}
