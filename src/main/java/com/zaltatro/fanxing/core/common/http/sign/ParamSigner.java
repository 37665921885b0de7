package com.zaltatro.fanxing.core.common.http.sign;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.common.rcv.sign.SignHelper;

import java.util.Map;

/**
 * Signs request parameters with the app key: the parameters in name order between two copies of
 * the key, hashed (see SignHelper).
 */
public class ParamSigner {

    private ParamSigner() {
    }

    public static String sign(Map<String, Object> params) {
        return SignHelper.sign(params, FanxingAppFacade.getAppKey());
    }
}
