/*
 * Sends a fly-screen message for a room. sendFlyMessage checks the text, refuses a second send
 * while one is in flight, and posts the text with the chosen style's id. A success tells the
 * callback that the panel may close, while a failure or network error shows a toast instead. Every
 * outcome clears the sending flag, so the next send can go.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 发送飞屏消息：把输入的文字以所选的飞屏样式发到房间，发出后通知输入面板收起。
 */
public class MessageSender {

    /** 输入面板：消息发出（isClosed 为 true）后清空输入并收起飞屏 */
    public interface SendCallback {
        void onPanelClosed(boolean isClosed);
    }

    private final Activity activity;
    private final SendCallback callback;
    /**
     * True from the request's start until any of its three callbacks runs, so a double tap does
     * not send twice.
     */
    private boolean sending;

    public MessageSender(Activity activity, SendCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** 发送飞屏；空文字或上一条还在发送时不发 */
    public void sendFlyMessage(String content, long roomId, long kugouId, int source, ChatFlyScreenEntity flyScreen) {
        if (TextUtils.isEmpty(content)) {
            FxToast.show(activity, "请输入飞屏内容");
            return;
        }
        // A send tried while one is running is dropped silently, with no toast.
        if (sending) {
            return;
        }
        sending = true;
        // A null style sends flyScreenId 0.
        HttpClientFactory.create().url("https://api.example/fx/fly_screen/send")
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .param("source", source)
                .param("flyScreenId", flyScreen != null ? flyScreen.id : 0)
                .param("content", content)
                .configKey(FxUrlKeys.flyScreenSend)
                .post()
                .execute(new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        sending = false;
                        // The callback is optional; without it, a success only clears the flag.
                        if (callback != null) {
                            callback.onPanelClosed(true);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        sending = false;
                        // No toast is shown on a finishing activity, which the request may
                        // outlive.
                        if (!activity.isFinishing()) {
                            FxToast.show(activity, TextUtils.isEmpty(errorMessage) ? "飞屏发送失败" : errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        sending = false;
                        if (!activity.isFinishing()) {
                            FxToast.show(activity, "当前没有网络,请检查网络设置");
                        }
                    }
                });
    }
}
