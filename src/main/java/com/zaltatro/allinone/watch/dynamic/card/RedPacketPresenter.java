/*
 * Talks to the star-dynamic red packet service through three requests: the receiver check, the
 * receive call and the receivers' detail. grabRedPacket wraps checkRedPacket for a plain success
 * and error callback. openRedPacket either hands off to the comment listeners or shows a dialog
 * whose open button runs receive, and receive's answer ends in showRedPacketResult. Every dialog
 * goes through the single dialog field, so each new one dismisses the one before. release clears
 * the activity, and each network answer checks it first, so answers that arrive after release only
 * post nothing and show nothing.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.event.RedPacketEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RedPacketPageType;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedIsReceiverEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.ReceiveRedPacketEntity;

/**
 * The red packet of a dynamic: whether the viewer may receive it, the dialog that opens it, and the
 * result. A comment red packet (withComment) is opened with the viewer's comment; without one the
 * listener is asked for the comment first. Each change of the packet is posted as a RedPacketEvent
 * (position the type, text the dynamic id, amount the value) so that the lists showing it follow.
 */
public class RedPacketPresenter {

    /** The packet needs the viewer's comment on the dynamic before it opens. */
    public interface OnCommentActionListener {
        /**
         * Called with the dynamicId, kugouId and commentCount that were passed to openRedPacket
         * when a comment packet is opened with a null or empty commentId.
         */
        void onCommentAction(String dynamicId, long kugouId, long commentCount);
    }

    /**
     * checkRedPacket calls onClaimed only when the service reports isReceiver 1; any other flag,
     * failure or network error goes to onFailed, whose message may be null.
     */
    public interface RedPacketCallback {
        /** The viewer may receive the packet. */
        void onClaimed();

        void onFailed(String message);
    }

    /** The same ask, under the name the detail page uses. */
    public interface ActionListener {
        void onSendComment(String dynamicId, long kugouId, long commentCount);
    }

    /**
     * The flattened form of RedPacketCallback that grabRedPacket uses: onClaimed maps to onSuccess
     * and onFailed to onError with the same message.
     */
    public interface ResultCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Cleared by release; request answers and dialog methods check it, so nothing is posted or
     * shown once it is null.
     */
    private Activity activity;
    /**
     * Both this listener and actionListener are called, in that order, when both are set; either
     * one may be null.
     */
    private OnCommentActionListener commentActionListener;
    private ActionListener actionListener;
    /**
     * The one dialog this presenter shows; dismiss() closes and clears it before each new dialog,
     * so at most one of them is on screen.
     */
    private AlertDialog dialog;

    public RedPacketPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.commentActionListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The callback must not be null, because checkRedPacket calls it on every answer that arrives
     * before release.
     */
    public void grabRedPacket(String dynamicId, boolean withComment, String packetId, final ResultCallback callback) {
        checkRedPacket(dynamicId, withComment, packetId, new RedPacketCallback() {
            @Override
            public void onClaimed() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * Delegates unchanged, so with withComment set and a null or empty commentId the listeners are
     * asked again instead of the dialog opening.
     */
    public void sendComment(String dynamicId, String packetId, String commentId, long kugouId, String userLogo,
                            String nickName, boolean withComment, long commentCount) {
        openRedPacket(dynamicId, packetId, commentId, kugouId, userLogo, nickName, withComment, commentCount);
    }

    /**
     * Shows the result dialog for a money amount that is already known, without sending any
     * request.
     */
    public void openRedPacket(int money, String dynamicId, String packetId, long kugouId, String userLogo,
                              String nickName, boolean withComment) {
        showRedPacketResult(money, dynamicId, packetId, kugouId, userLogo, nickName, withComment);
    }

    /** Asks whether the viewer may receive the packet; the answer goes to the lists and the callback. */
    public void checkRedPacket(final String dynamicId, boolean withComment, String packetId, final RedPacketCallback callback) {
        // The viewer is identified by the session's kugouId, read at the time the request is
        // built.
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/redPacket/isReceiver")
                .configKey(ApiPaths.DYNAMIC_RED_PACKET_IS_RECEIVER)
                .param("packetId", packetId)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(new NetworkCallbacks.RequestCallback<DynamicRedIsReceiverEntity>() {
                    @Override
                    public void onSuccess(DynamicRedIsReceiverEntity data) {
                        if (activity == null) {
                            return;
                        }
                        // A null body counts as not a receiver (0), so the event is still posted
                        // and onFailed gets a null message.
                        int isReceiver = data != null ? data.isReceiver : 0;
                        // Posted whatever the flag is, so lists that follow the dynamic see a 0 as
                        // well as a 1.
                        post(RedPacketEvent.typeFour, dynamicId, isReceiver, false, false);
                        if (isReceiver == 1) {
                            callback.onClaimed();
                        } else {
                            callback.onFailed(data != null ? data.errorToast : null);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Failures post no event, so lists keep the state they had before.
                        if (activity != null) {
                            callback.onFailed(errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (activity != null) {
                            callback.onFailed(null);
                        }
                    }
                });
    }

    /**
     * Shows the packet of the star (nickName) with its open button. A comment packet opened without
     * a comment (commentId null) asks the listener for the comment instead.
     */
    public void openRedPacket(final String dynamicId, final String packetId, final String commentId, final long kugouId,
                              String userLogo, final String nickName, final boolean withComment, final long commentCount) {
        // A finishing activity can't host a dialog, so the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Example: withComment true with commentId "" calls the listeners and returns, while
        // withComment false opens the dialog even without a comment id.
        if (withComment && TextUtils.isEmpty(commentId)) {
            if (commentActionListener != null) {
                commentActionListener.onCommentAction(dynamicId, kugouId, commentCount);
            }
            if (actionListener != null) {
                actionListener.onSendComment(dynamicId, kugouId, commentCount);
            }
            return;
        }
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(nickName + "的红包")
                .setPositiveButton("开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The open button is the only path to receive; the close button just
                        // dismisses the dialog and sends nothing.
                        receive(dynamicId, packetId, commentId, kugouId, nickName, withComment);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    private void receive(final String dynamicId, String packetId, String commentId, final long kugouId,
                         final String nickName, final boolean withComment) {
        // A null commentId is sent as an empty string, which is what a packet opened without a
        // comment sends.
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/redPacket/receive")
                .configKey(ApiPaths.DYNAMIC_RED_PACKET_RECEIVE)
                .param("packetId", packetId)
                .param("commentId", commentId == null ? "" : commentId)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .execute(new NetworkCallbacks.RequestCallback<ReceiveRedPacketEntity>() {
                    @Override
                    public void onSuccess(ReceiveRedPacketEntity data) {
                        if (activity == null) {
                            return;
                        }
                        // Success posts two events: first the received mark (value 1, carrying
                        // withComment), then, when a body came back, its fetchCnt. After that the
                        // result dialog shows data.money, or 0 when there is no body.
                        post(RedPacketEvent.typeThree, dynamicId, 1, true, withComment);
                        if (data != null) {
                            post(RedPacketEvent.typeOne, dynamicId, data.fetchCnt, true, false);
                        }
                        showRedPacketResult(data != null ? data.money : 0, dynamicId, null, kugouId, null, nickName, withComment);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (activity == null) {
                            return;
                        }
                        // A null code, which the network error path always passes, becomes 0 and
                        // matches none of the three known codes, so no event is posted and only
                        // the empty result shows.
                        int code = errorCode != null ? errorCode : 0;
                        // Each known failure code posts its own type with value 1 so lists can
                        // mark the packet, and the same no-money dialog follows in every case.
                        if (code == ReceiveRedPacketEntity.ERROR_EXPIRED) {
                            post(RedPacketEvent.typeFive, dynamicId, 1, true, false);
                        } else if (code == ReceiveRedPacketEntity.ERROR_HAS_FINISHED) {
                            post(RedPacketEvent.typeTwo, dynamicId, 1, true, false);
                        } else if (code == ReceiveRedPacketEntity.ERROR_HAS_RECEIVED) {
                            post(RedPacketEvent.typeThree, dynamicId, 1, true, false);
                        }
                        showRedPacketResult(0, dynamicId, null, kugouId, null, nickName, withComment);
                    }

                    @Override
                    public void onNetworkError() {
                        // Reuses onFail with a null code and message, which leads to the no-money
                        // dialog.
                        onFail(null, null);
                    }
                });
    }

    /**
     * The packet's receivers with their money (pageType RedPacketPageType.PAGE_RESULT puts the
     * viewer's own share first).
     */
    public void openRedPacketDetail(final int pageType, String dynamicId, String packetId, long kugouId, String userLogo,
                                    final String nickName, boolean normalPacket) {
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/redPacket/detail")
                .param("packetId", packetId)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(new NetworkCallbacks.RequestCallback<DynamicRedDetailEntity>() {
                    @Override
                    public void onSuccess(DynamicRedDetailEntity data) {
                        // A null body shows nothing at all; only onFail and onNetworkError fall
                        // back to a dialog.
                        if (activity == null || activity.isFinishing() || data == null) {
                            return;
                        }
                        StringBuilder text = new StringBuilder();
                        String mine = null;
                        // Each receiver becomes one line of nickname and money; the viewer's entry
                        // is found by comparing kugouId with the session's, and a later match
                        // overwrites an earlier one.
                        for (DynamicRedDetailEntity.UserEntity user : data.list) {
                            text.append(user.nickName).append("  ").append(user.money).append('\n');
                            if (user.kugouId == UserSession.getKugouId()) {
                                mine = user.money;
                            }
                        }
                        // The viewer's amount goes on top only on PAGE_RESULT and only if the
                        // viewer is listed. Example: a list holding the viewer with money 5 gets a
                        // first line with 5, then a blank line, then the full list.
                        if (pageType == RedPacketPageType.PAGE_RESULT && mine != null) {
                            text.insert(0, "领到 " + mine + "\n\n");
                        }
                        dismiss();
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle(nickName + "的红包（已领 " + data.fetchCnt + "，剩 " + data.restCnt + "）")
                                .setMessage(text.toString())
                                .setPositiveButton("知道了", null)
                                .show();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Both a server failure and a network error show a dialog; an empty or
                        // null message is replaced by the fixed load-failed text.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismiss();
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle(nickName + "的红包")
                                .setMessage(TextUtils.isEmpty(errorMessage) ? "加载失败" : errorMessage)
                                .setPositiveButton("知道了", null)
                                .show();
                    }

                    @Override
                    public void onNetworkError() {
                        onFail(null, null);
                    }
                });
    }

    /** The outcome: money received (above 0), or none. */
    public void showRedPacketResult(int money, String dynamicId, String packetId, long kugouId, String userLogo,
                                    String nickName, boolean withComment) {
        // An amount of 0 or below shows the not-received text rather than a sum.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(nickName + "的红包")
                .setMessage(money > 0 ? "领到 " + money : "没有领到")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * The fourth constructor argument is true on every post; value carries the flag, count or 1
     * that each call site passes.
     */
    private void post(int type, String dynamicId, int value, boolean fromSelf, boolean withComment) {
        EventBus2.getDefault().post(new RedPacketEvent(type, dynamicId, value, true, fromSelf, withComment));
    }

    /**
     * Clears the field even when the dialog has already closed, so a stale reference is never
     * dismissed a second time.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Requests still pending keep running but return at their activity checks, and after this
     * openRedPacket and showRedPacketResult also return at once on the null activity.
     */
    public void release() {
        dismiss();
        activity = null;
        commentActionListener = null;
        actionListener = null;
    }
}
