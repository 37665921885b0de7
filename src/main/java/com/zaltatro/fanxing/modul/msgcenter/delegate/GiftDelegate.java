/*
 * Runs one confirm-then-send exchange for a pick-up gift. showPickUpGift builds an AlertDialog on
 * the host activity, replacing any open one, and its confirm button calls sendGift. sendGift posts
 * the gift to the server and reports through Callback. Each outcome reaches the callback only
 * while the host is still valid. A parse failure and a lost network go down the same failure path
 * as a server error. onRelease closes a dialog that is still open.
 */
package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendIntimacyGiftAndMsgEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;

import org.json.JSONObject;

/**
 * 搭讪礼物面板：向搭讪对象展示要送的礼物，确认后送出礼物并发出搭讪私信，结果交给 Callback
 */
public class GiftDelegate extends MessageFactory {

    private AlertDialog dialog;

    public GiftDelegate(Activity context) {
        super(context);
    }

    public void showPickUpGift(final PickUpTargetParams params, final ImSquareChatGiftEntity gift, final Callback callback) {
        // Shows nothing for a dead host or missing data, and in that case the callback is never
        // called.
        if (isHostInvalid() || params == null || gift == null) {
            return;
        }
        // Keeps only one dialog: a second call closes the first before opening its own.
        dismiss();
        String giftName = TextUtils.isEmpty(gift.giftName) ? "礼物" : gift.giftName;
        String target = TextUtils.isEmpty(params.nickName) ? "TA" : params.nickName;
        // With an empty giftName and nickName and freeGiftNum 2, the text reads 送TA一个礼物（剩余免费 2 个）.
        // With 0 free gifts the bracketed part is left out.
        String message = gift.freeGiftNum > 0
                ? "送" + target + "一个" + giftName + "（剩余免费 " + gift.freeGiftNum + " 个）"
                : "送" + target + "一个" + giftName;
        dialog = new AlertDialog.Builder(getHostActivity())
                .setTitle("搭讪")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("送出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        sendGift(params, gift, callback);
                    }
                })
                .create();
        dialog.show();
    }

    private void sendGift(final PickUpTargetParams params, ImSquareChatGiftEntity gift, final Callback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/sendIntimacyGift").post()
                .apiPath(VideoApiPaths.IM_SEND_INTIMACY_GIFT).withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("toKugouId", params.toKugouId)
                .addParam("giftId", gift.giftId)
                .addParam("giftType", gift.giftType)
                .tag(getHostActivity().getClass())
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        SendIntimacyGiftAndMsgEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            // A body without a data object still counts as success, and a null
                            // entity is passed on.
                            if (data != null) {
                                entity = new Gson().fromJson(data.toString(), SendIntimacyGiftAndMsgEntity.class);
                            }
                        } catch (Exception e) {
                            // A malformed body is reported as a failure with code -1 and the
                            // parser's message, and the success path is skipped.
                            onFail(-1, e.getMessage());
                            return;
                        }
                        // A result that arrives after the host is gone is dropped.
                        if (!isHostInvalid() && callback != null) {
                            callback.onPickUpResult(params, entity, true, 0, "");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (!isHostInvalid() && callback != null) {
                            callback.onPickUpResult(params, null, false, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A lost network goes through onFail with code 100000, so callers see one
                        // failure shape.
                        onFail(100000, "当前没有网络,请检查网络设置");
                    }
                });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a closed dialog is not kept.
        dialog = null;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        dismiss();
    }

    /** 搭讪结果：data 为送礼的答复（或搭讪礼物信息），result 是否成功 */
    public interface Callback {
        void onPickUpResult(PickUpTargetParams params, Object data, boolean result, Integer code, String msg);
    }
}
