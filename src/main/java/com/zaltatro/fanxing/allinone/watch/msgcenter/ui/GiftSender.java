/*
 * Sends a gift through C2cGiftProtocol to the host page's current target. On success it records
 * the gift in the chat through the host's three-argument onSendMessage. Both public variants
 * ignore their extra arguments and send one of the gift. A failure or network error only shows a
 * toast.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.gift.C2cGiftProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a gift picked outside the gift store (a task or a card) to whom the chat is with, and puts
 * the gift message into the chat once the server takes it.
 */
public class GiftSender extends MessageFactory {
    /**
     * The target id is read from this page when send runs, and the nickname is read when the reply
     * arrives.
     */
    private final ChatFragmentBase host;
    /**
     * Passed to the protocol as the gift's source.
     */
    private final int source;

    public GiftSender(Activity activity, ChatFragmentBase host, int source) {
        super(activity);
        this.host = host;
        this.source = source;
    }

    public void sendGift(long giftId, String location) {
        send(giftId, 1);
    }

    public void sendGift(long giftId, boolean chatListShown, int stars) {
        send(giftId, 1);
    }

    private void send(final long giftId, final int num) {
        final long toKugouId = host.targetKugouId;
        // No request is made for a target or gift id of 0 or less.
        if (toKugouId <= 0 || giftId <= 0) {
            return;
        }
        new C2cGiftProtocol(getContext()).sendGift(toKugouId, (int) giftId, num, source, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // The reply may arrive after the page is gone, in which case nothing is added to
                // the chat.
                if (isHostInvalid()) {
                    return;
                }
                JSONObject extend = new JSONObject();
                try {
                    extend.put("giftId", giftId);
                    extend.put("num", num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null nickname becomes an empty name in the text.
                String nick = host.getTargetInfo();
                host.onSendMessage(toKugouId, "送给" + (nick == null ? "" : nick) + " 礼物", extend.toString());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Shows the server's message when there is one, otherwise the generic failure
                // text.
                FxToast.show(getContext(), TextUtils.isEmpty(errorMessage) ? "赠送失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getContext(), "当前没有网络,请检查网络设置");
            }
        });
    }
}
