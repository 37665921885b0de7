/*
 * Sends a mute (gag) request or a kick-out request for a user, and shows the result as a toast
 * unless live-room toasts are disabled. Each public method builds its protocol object, sends the
 * given param with an anonymous callback, and logs every outcome. In onFinish the callback calls
 * cancelRequest, which removes the protocol's callback from the HTTP request manager under the
 * page's request tag. A network error goes through the same onFail path as a server failure, so
 * both end in one failure toast.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestManager;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.kickban.param.GagParam;
import com.zaltatro.fanxing.allinone.watch.kickban.param.KickoutParam;
import com.zaltatro.fanxing.allinone.watch.kickban.protocol.GagProtocol;
import com.zaltatro.fanxing.allinone.watch.kickban.protocol.KickoutProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.common.request.TagProvider;

public class KickBanHelper {

    /**
     * The protocol is final so the callback's onFinish can reach it and remove its own
     * registration after the request ends.
     */
    public static void gagUser(final Context context, GagParam param) {
        final GagProtocol protocol = new GagProtocol(context, 1);
        protocol.request(param, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String t) {
                Logger.log("PrKickBanHelper", "gag: onSuccess: data=" + t);
                if (!LiveRoomConfig.isToastDisabled()) {
                    FxToast.show(context, "禁言成功", 1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.log("PrKickBanHelper", "gag: onFail: errorCode=" + errorCode + " ,errorMessage=" + errorMessage);
                if (!LiveRoomConfig.isToastDisabled()) {
                    // An empty or null server message falls back to the fixed failure text, so the
                    // toast is never blank.
                    FxToast.show(context, TextUtils.isEmpty(errorMessage) ? "禁言失败" : errorMessage, 1);
                }
            }

            @Override
            public void onNetworkError() {
                Logger.log("PrKickBanHelper", "gag: onNetworkError: ");
                // Passes a null code and message, so the toast shows the default failure text
                // instead of a network-specific one.
                onFail(null, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Removing the callback under the page tag keeps the request manager from holding
                // this callback, and through it the context, after the request ends.
                cancelRequest(context, protocol.getRequestProtocol());
            }
        });
    }

    public static void kickoutUser(final Context context, KickoutParam param) {
        final KickoutProtocol protocol = new KickoutProtocol(context, 1);
        protocol.request(param, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String t) {
                Logger.log("PrKickBanHelper", "kickout: onSuccess: data=" + t);
                if (!LiveRoomConfig.isToastDisabled()) {
                    FxToast.show(context, "踢出成功", 1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.log("PrKickBanHelper", "kickout: onFail: ");
                // The message is chosen before the toast check, so an empty errorMessage still
                // falls back to the fixed kick-out failure text.
                String toast = TextUtils.isEmpty(errorMessage) ? "踢出失败" : errorMessage;
                if (!LiveRoomConfig.isToastDisabled()) {
                    FxToast.show(context, toast, 1);
                }
            }

            @Override
            public void onNetworkError() {
                Logger.log("PrKickBanHelper", "kickout: onNetworkError: ");
                // Unlike the gag path, a network-specific message is passed, so the toast shows
                // that text instead of the generic kick-out failure text.
                onFail(null, "网络异常，请检查网络后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                cancelRequest(context, protocol.getRequestProtocol());
            }
        });
    }

    // Force-removes the request callback registered under the page's request tag
    private static void cancelRequest(Context context, NetworkAdapter protocol) {
        // Nothing is removed when the context is not a TagProvider or its tag is empty, because
        // the callback cannot be found without a tag.
        if (context instanceof TagProvider) {
            String tag = ((TagProvider) context).getRequestTag();
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            HttpRequestManager.removeCallbackForce(protocol, tag);
        }
    }
}
