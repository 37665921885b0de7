package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.msgcenter.callback.ChatStateCallback;
import com.zaltatro.fanxing.modul.msgcenter.callback.StateCallback;
import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;
import com.zaltatro.fanxing.modul.msgcenter.event.PickUpEvent;
import com.zaltatro.fanxing.modul.video.delegate.PickUpDelegate;

import org.json.JSONObject;

/**
 * Sends a guest of the message and video tabs to the login page; as a page's pick-up delegate it
 * opens the chat or picks up a user once logged in, checks whether the user can still be picked
 * up, and posts each pick-up's result as a PickUpEvent of its source.
 */
public class LoginGuard extends PickUpDelegate {

    private final int source;

    public LoginGuard(Activity activity, int source) {
        super(activity, source, new EventValidator(source));
        this.source = source;
    }

    public static void startLogin(Context context) {
        if (context != null) {
            FanxingAppFacade.startLogin(context);
        }
    }

    public static void requestLogin(Context context) {
        startLogin(context);
    }

    /** Shows the pick-up button while the user can be picked up, else the chat button. */
    public static void updateButtons(TextView pickUpButton, TextView chatButton, boolean pickUpUseful) {
        pickUpButton.setVisibility(pickUpUseful ? View.VISIBLE : View.GONE);
        chatButton.setVisibility(pickUpUseful ? View.GONE : View.VISIBLE);
    }

    /** Opens the private chat with the target; a guest goes to the login page first. */
    public void startChat(Context context, PickUpTargetParams params) {
        if (isHostInvalid() || params == null || params.isParamsInvalid()) {
            return;
        }
        if (!UserSession.hasLoginInfo()) {
            startLoginFlow(context);
            return;
        }
        ChatLauncher.startChat(context, source, params.toKugouId, params.nickName, params.userLogo, 0, 0, 0);
    }

    /** Asks whether the logged-in user can pick up targetId; null when the answer has none. */
    public void checkChatState(long targetId, final ChatStateCallback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/state").get()
                .apiPath(VideoApiPaths.IM_CHAT_STATE).withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("toKugouId", targetId)
                .tag(getClass())
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        CheckChatStateEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            if (data != null) {
                                entity = new Gson().fromJson(data.toString(), CheckChatStateEntity.class);
                            }
                        } catch (Exception e) {
                            entity = null;
                        }
                        answer(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        answer(null);
                    }

                    @Override
                    public void onNetworkError() {
                        answer(null);
                    }

                    private void answer(CheckChatStateEntity entity) {
                        if (!isHostInvalid() && callback != null) {
                            callback.onChatStateChecked(entity);
                        }
                    }
                });
    }

    /** After a login change: whether the user now is a man (or a guest), or a woman who may pick up. */
    public void refreshState(StateCallback callback) {
        if (callback == null) {
            return;
        }
        UserEntity2 user = UserSession.getUser();
        boolean female = UserSession.isLoggedIn() && user != null && user.getSex() == 2;
        callback.onStateChanged(!female, female);
    }

    /** Posts each pick-up's result, so the page of that source opens the chat or tells the failure. */
    private static class EventValidator implements PickUpValidator {
        private final int source;

        EventValidator(int source) {
            this.source = source;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void onPickUpResult(PickUpTargetParams params, Object data, boolean result, Integer code, String msg) {
            if (params != null) {
                EventBus2.getDefault().post(new PickUpEvent(source, params.toKugouId, result, msg));
            }
        }
    }
}
