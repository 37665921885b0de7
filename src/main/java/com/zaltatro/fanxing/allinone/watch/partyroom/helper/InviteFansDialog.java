/*
 * Two-step flow: show builds a confirm dialog with a cancel button and an invite button, and only
 * the invite button calls invite, which posts the current room id and the user's kugouId and token
 * to the invite endpoint. Each outcome of the request is shown to the user as a toast on the same
 * context, and no state is kept between calls.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/** Asks whether to invite the user's fans into the current party room, and sends the invite. */
public class InviteFansDialog {

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("邀请你的粉丝来派对房？")
                .setNegativeButton("取消", null)
                .setPositiveButton("邀请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel has a null listener, which only dismisses the dialog, so
                        // cancelling sends no request.
                        invite(context);
                    }
                }).show();
    }

    private void invite(final Context context) {
        // Read when the user clicks, not when the dialog was shown; if no room is current, the
        // request still goes out with roomId 0.
        PartyRoomInfoEntity room = PartyRoomState.getRoomInfo();
        HttpClientFactory.defaultRequest()
                .post()
                .url("https://service.example/fxservice/partyroom/inviteFans")
                .configKey(new FxConfigKey("api.fx.party_invite_fans"))
                .param("roomId", room != null ? room.getRoomId() : 0)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String text) {
                        FxToast.show(context, "邀请已发出");
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Shows the server's message when it has one; an empty or null message
                        // falls back to the generic failure text.
                        FxToast.show(context, TextUtils.isEmpty(errorMessage) ? "邀请失败" : errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        FxToast.show(context, "网络不给力，请稍后重试");
                    }
                });
    }
}
