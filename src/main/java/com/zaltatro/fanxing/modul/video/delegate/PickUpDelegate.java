/*
 * Starts a chat with another user, but only when the host page is valid and the user is logged in.
 * pickUp calls the chat-gift endpoint and uses the response's buttonType to choose. With 1 it
 * opens the gift panel through GiftDelegate. With 2 it tells the validator of success and posts an
 * open-chat event. pickUpById skips the request and posts the event directly. A requesting flag
 * allows one request at a time, and the validator given at construction is checked again when the
 * response arrives.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.modul.msgcenter.delegate.GiftDelegate;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;
import com.zaltatro.fanxing.modul.msgcenter.helper.PickUpRequestHelper;

import de.greenrobot.event.EventBus;

/**
 * 搭讪逻辑相关的委托，可以通过回调校验当前界面是否有效，校验通过后才会进行搭讪。
 *
 * 可以直接按照给定的pickUpTargetParams进行搭讪，
 * 也可以先请求搭讪接口，再根据返回结果和礼物面板做联动。
 */
public class PickUpDelegate extends MessageFactory {

    /**
     * Set before the request and cleared in onFinish, so calls made while a request is running are
     * dropped.
     */
    private boolean requesting = false;
    /**
     * 当前上下文类型
     */
    private int sourceType;

    private GiftDelegate giftDelegate;

    private PickUpValidator pickUpCallback;

    public PickUpDelegate(Activity context, int sourceType, PickUpValidator callback) {
        super(context);
        this.sourceType = sourceType;
        this.pickUpCallback = callback;
        // Owned here and released in onRelease.
        giftDelegate = new GiftDelegate(context);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (giftDelegate != null) {
            giftDelegate.onRelease();
            giftDelegate = null;
        }
    }

    /**
     * 跳转登录
     */
    public static void startLoginFlow(Context activity) {
        // Uses quick login when a login entry exists, otherwise the full login page.
        if (RegisterHelper.getLoginEntry(activity) != null) {
            AccountJumpHelper.jumpToQuickLogin(activity);
        } else {
            AccountJumpHelper.jumpToLogin(activity);
        }
    }

    private void postPickUpEvent(long kugouId) {
        MsgCenterParamsBuilder builder = MsgCenterParamsBuilder
            .newBuilder()
            .sourceType(sourceType)
            .openChat(true)
            .kugouId(kugouId)
            .build();
        // Subscribers receive the target kugouId, this delegate's sourceType and openChat true.
        EventBus.getDefault().post(builder);
    }

    /**
     * 默认的搭讪流程，会自动处理登录逻辑，调用搭讪接口
     * 这里默认验证一下页面状态，如果界面已经不可用的话，就不要触发后续的流程了
     */
    public void pickUp(Context context, PickUpTargetParams pickUpTargetParams) {
        // Null or invalid params are rejected later in requestPickUp.
        if (isHostInvalid()) {
            return;
        }
        if (!UserSession.hasLoginInfo()) {
            startLoginFlow(context);
            return;
        }
        requestPickUp(pickUpTargetParams);
    }

    /**
     * 搭讪某个用户
     *
     * @param pickUpTargetParams 搭讪的用户参数
     */
    public void pickUpById(Context context, PickUpTargetParams pickUpTargetParams) {
        if (isHostInvalid() || pickUpTargetParams == null || pickUpTargetParams.isParamsInvalid()) {
            return;
        }
        if (!UserSession.hasLoginInfo()) {
            startLoginFlow(context);
            return;
        }
        postPickUpEvent(pickUpTargetParams.toKugouId);
    }

    /**
     * 请求搭讪流程
     */
    private void requestPickUp(final PickUpTargetParams pickUpTargetParams) {
        if (getHostActivity() == null || isHostInvalid() || pickUpTargetParams == null || pickUpTargetParams.isParamsInvalid()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The host activity's class is passed with the caller's and the target's kugouIds.
        PickUpRequestHelper.requestChatGift(getHostActivity().getClass(), UserSession.getKugouId(), pickUpTargetParams.toKugouId, new NetworkCallbacks.BaseMsgEntityCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                handlePickUpEntity((ImSquareChatGiftEntity) response);
            }

            public void handlePickUpEntity(ImSquareChatGiftEntity pickUpEntity) {
                // The response may arrive after the page has gone, so the host and the validator
                // are checked again.
                if (isHostInvalid()) {
                    return;
                }
                if (pickUpCallback == null || !pickUpCallback.isValid()) {
                    return;
                }
                if (pickUpEntity == null) {
                    // A null response goes through onFail, which shows this message as a toast.
                    onFail(200002, "数据出错");
                    return;
                }

                // Any buttonType other than 1 or 2 leads to no action.
                if (pickUpEntity.buttonType == 1) {
                    if (giftDelegate != null) {
                        giftDelegate.showPickUpGift(pickUpTargetParams, pickUpEntity, pickUpCallback);
                    }
                } else if (pickUpEntity.buttonType == 2) {

                    if (pickUpCallback != null) {
                        pickUpCallback.onPickUpResult(pickUpTargetParams, pickUpEntity, true, 0, "");
                    }
                    // pickUpById checks the host, params and login again before posting the event.
                    pickUpById(getContext(), pickUpTargetParams);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(getHostActivity(), TextUtils.isEmpty(message) ? "加载失败，请稍后重试" : message);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                // Goes through onFail so the no-network message is shown as a toast.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The flag is cleared here rather than in each outcome handler, so the next pickUp
                // can send a request.
                requesting = false;
            }
        });
    }

    /**
     * 校验回调
     */
    public interface PickUpValidator extends GiftDelegate.Callback {

        /**
         * @return 当前环境 是否被验证通过
         */
        boolean isValid();
    }
}
