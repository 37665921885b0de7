package com.zaltatro.fanxing.allinone.watch.common.network;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MobileTrafficHelper;

/**
 * Tells the viewer about the network a live plays on: no network, or mobile data (once until
 * Wi-Fi comes back), then goes on with next where playing may go on.
 */
public class NetworkTipHelper {

    private NetworkTipHelper() {
    }

    public static void checkNetwork(Context context, boolean showTip, Runnable next) {
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (showTip) {
                FxToast.show(context, "网络不可用，请检查网络设置");
            }
            return;
        }
        MobileTrafficHelper traffic = MobileTrafficHelper.getInstance();
        if (showTip && traffic.isMobileNetwork(context) && traffic.takeNotice()) {
            FxToast.show(context, "正在使用移动网络，请注意流量消耗");
        }
        if (next != null) {
            next.run();
        }
    }
}
