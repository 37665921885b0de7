/*
 * Drives a message board for one target user: it pages message lists in, sends replies and deletes
 * messages. It reports every result to the caller's Handler as numbered messages. Both load paths
 * share the page, hasMore and loading fields. The loading flag keeps a second list request from
 * starting while one is in flight, and each callback clears it. Send and delete show a progress
 * dialog, kept in the dialog field, until their request finishes.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.me.DeleteMessageProtocol;
import com.zaltatro.fanxing.core.protocol.me.MessageListProtocol;
import com.zaltatro.fanxing.core.protocol.me.MyMessageListProtocol;
import com.zaltatro.fanxing.core.protocol.me.SendMessageProtocol;

import java.util.List;

import org.json.JSONObject;

public class MessageController {
    private Activity activity;
    private long targetUserId;
    private Handler handler;
    /**
     * The next page to request. It resets to 1 on a first-page load and advances only after a full
     * page arrives.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * True until a response comes back shorter than pageSize. Once false, loadNextPage only
     * signals the handler and makes no request.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private Dialog dialog = null;
    /**
     * Serves first-page loads. It posts the list with what=2, and on failure posts what=4 followed
     * by what=1 carrying the error text.
     */
    private ListCallback<MessageInfo> pageCallback = new ListCallback<MessageInfo>() {
        @Override
        public void onSuccess(List<MessageInfo> list) {
            MessageController.this.loading = false;
            // A full page means more may follow. For example, with pageSize 50, a list of 50 sets
            // hasMore and moves page from 1 to 2, while a list of 30 or a null list stops paging
            // and leaves page unchanged.
            MessageController.this.hasMore = list != null && list.size() >= MessageController.this.pageSize;
            if (MessageController.this.hasMore) {
                MessageController.this.page++;
            }
            MessageController.this.handler.obtainMessage(2, list).sendToTarget();
        }

        @Override
        public void onNetworkError() {
            MessageController.this.loading = false;
            MessageController.this.handler.sendEmptyMessage(4);
            MessageController.this.handler.obtainMessage(1, "网络好像有问题").sendToTarget();
        }

        @Override
        public void onFail(Integer num, String str) {
            MessageController.this.loading = false;
            MessageController.this.handler.sendEmptyMessage(4);
            MessageController.this.handler.obtainMessage(1, str).sendToTarget();
        }
    };
    /**
     * Serves next-page loads. It posts the list with what=3, and on failure posts what=4 and shows
     * a toast rather than sending the error to the handler.
     */
    private ListCallback<MessageInfo> refreshCallback = new ListCallback<MessageInfo>() {
        @Override
        public void onNetworkError() {
            MessageController.this.loading = false;
            MessageController.this.handler.sendEmptyMessage(4);
            FxToast.show(MessageController.this.getActivity(), "网络好像有问题", 0);
        }

        @Override
        public void onFail(Integer num, String str) {
            MessageController.this.loading = false;
            MessageController.this.handler.sendEmptyMessage(4);
            FxToast.show(MessageController.this.getActivity(), str, 0);
        }

        @Override
        public void onSuccess(List<MessageInfo> list) {
            MessageController.this.loading = false;
            MessageController.this.hasMore = list != null && list.size() >= MessageController.this.pageSize;
            if (MessageController.this.hasMore) {
                MessageController.this.page++;
            }
            MessageController.this.handler.obtainMessage(3, list).sendToTarget();
        }
    };

    public MessageController(Activity activity, Handler handler, long j) {
        this.activity = activity;
        this.handler = handler;
        this.targetUserId = j;
    }

    private Activity getActivity() {
        return this.activity;
    }

    /**
     * refresh and reload both start over from page 1 and are ignored while any load is running.
     */
    public void refresh() {
        loadFirstPage();
    }

    public void dismiss() {
        dismissDialog();
    }

    public void reload() {
        loadFirstPage();
    }

    public void loadMore() {
        loadNextPage();
    }

    /**
     * With no message, the text goes unchanged to the board's target user. With a message, the
     * reply goes to that message's sender, prefixed with "回复" ("reply") and the sender's nickname,
     * for example "回复Tom:hi".
     */
    public void reply(MessageInfo messageInfo, String str) {
        long j;
        if (messageInfo == null) {
            j = this.targetUserId;
        } else {
            j = messageInfo.fromUserId;
            str = String.format("回复%s:%s", messageInfo.nickName, str);
        }
        sendMessage(j, str);
    }

    /**
     * The position is passed through untouched and comes back as arg1 of the what=8 message, so
     * the caller can remove that row.
     */
    public void delete(int i, MessageInfo messageInfo) {
        deleteMessage(i, messageInfo);
    }

    private void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private void loadFirstPage() {
        // A load already in flight makes this call a silent no-op. Without the guard, two
        // responses could both advance page.
        if (this.loading) {
            return;
        }
        this.loading = true;
        this.page = 1;
        // The logged-in user's own messages use a separate request
        if (this.targetUserId == UserSession.getUserId()) {
            new MyMessageListProtocol(getActivity()).load(this.page, this.pageSize, this.pageCallback);
        } else {
            new MessageListProtocol(getActivity()).load(this.targetUserId, this.page, this.pageSize, this.pageCallback);
        }
    }

    private void loadNextPage() {
        // Sends what=4 even when nothing is requested, so the caller is always signalled for each
        // loadMore call.
        if (!this.hasMore || this.loading) {
            this.handler.sendEmptyMessage(4);
            return;
        }
        this.loading = true;
        if (this.targetUserId == UserSession.getUserId()) {
            new MyMessageListProtocol(getActivity()).load(this.page, this.pageSize, this.refreshCallback);
        } else {
            new MessageListProtocol(getActivity()).load(this.targetUserId, this.page, this.pageSize, this.refreshCallback);
        }
    }

    private void sendMessage(final long userId, String content) {
        // Replaces the tracked dialog with a new cancelable progress dialog. Each callback below
        // dismisses it before acting.
        this.dialog = new DialogBuilder(getActivity(), 0).setCancelable(true).show();
        new SendMessageProtocol(getActivity()).send(userId, content, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                MessageController.this.dismissDialog();
                // Builds the sent message locally from the response's addTime, content and
                // messageId plus the session user. This lets the caller add it to the list with
                // what=7 without reloading.
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.addTime = GsonUtil.optLong(jSONObject, "addTime");
                messageInfo.content = jSONObject.optString("content");
                messageInfo.messageId = GsonUtil.optLong(jSONObject, "messageId");
                messageInfo.fromKugouId = UserSession.getKugouId();
                messageInfo.fromUserId = UserSession.getUserId();
                messageInfo.kugouId = 0L;
                messageInfo.userId = userId;
                UserInfoEntity user = UserSession.getUser();
                // The conditional binds before the concatenation, so with no session user the
                // nickname becomes the Kugou id as text, and with a user it is the user's own
                // nickname.
                messageInfo.nickName = user != null ? user.getNickName() : "" + UserSession.getKugouId();
                messageInfo.userLogo = user != null ? user.getUserLogo() : "";
                MessageController.this.handler.obtainMessage(7, messageInfo).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                MessageController.this.dismissDialog();
                FxToast.show(MessageController.this.getActivity(), "网络好像有问题", 0);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                MessageController.this.dismissDialog();
                FxToast.show(MessageController.this.getActivity(), errorMessage, 0);
            }
        });
    }

    /**
     * info must not be null, because its messageId is read before the request is made.
     */
    private void deleteMessage(final int position, final MessageInfo info) {
        this.dialog = new DialogBuilder(getActivity(), 0).setCancelable(true).show();
        new DeleteMessageProtocol(getActivity()).delete(info.messageId, new StringCallback() {
            @Override
            public void onSuccess(String str) {
                MessageController.this.dismissDialog();
                MessageController.this.handler.obtainMessage(8, position, 0, info).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                MessageController.this.dismissDialog();
                FxToast.show(MessageController.this.getActivity(), "网络好像有问题", 0);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                MessageController.this.dismissDialog();
                FxToast.show(MessageController.this.getActivity(), errorMessage, 0);
            }
        });
    }
}
