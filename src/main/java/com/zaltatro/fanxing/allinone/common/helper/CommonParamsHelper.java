/*
 * Exposes the network CommonParamsHelper's static members under this package; its private
 * constructor blocks instances.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 请求都带的客户端参数，同 {@link com.zaltatro.fanxing.allinone.common.network.http.CommonParamsHelper}
 */
public class CommonParamsHelper extends com.zaltatro.fanxing.allinone.common.network.http.CommonParamsHelper {

    private CommonParamsHelper() {
    }
}
