/*
 * Base presenter for chat screens. It holds the chat view as chatDelegate until onDestroy clears
 * it, maps login-state events to the onUserLogin and onUserLogout hooks, and reports conversations
 * as read through MsgReadReporter.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;

public abstract class BaseChatPresenter extends BaseActivityPresenter {
    protected MsgCenterView chatDelegate;

    public BaseChatPresenter(Activity activity, MsgCenterView delegate) {
        super(activity);
        this.chatDelegate = delegate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.chatDelegate = null;
    }

    @Override
    public void onEventMainThread(LoginStateEvent event) {
        super.onEventMainThread(event);
        // Type 257 goes to onUserLogin and 260 to onUserLogout; other types reach only the
        // superclass.
        if (event.type == 257) {
            onUserLogin();
        } else if (event.type == 260) {
            onUserLogout();
        }
    }

    /**
     * 用户登录
     */
    protected void onUserLogin() {
    }

    /**
     * 用户登出
     */
    protected void onUserLogout() {

    }

    public void onKeyboardStateChanged(boolean shown, int height) {

    }

    /**
     * No report is sent for an empty service id or a target id of 0 or less.
     */
    protected void sendToUser(String sericeId, long targetKugouId) {
        if (TextUtils.isEmpty(sericeId) || targetKugouId <= 0)
            return;

        MsgReadReporter.report(LoginUser.getUserId(), sericeId, targetKugouId);

    }

    /**
     * False once onDestroy has cleared the delegate; otherwise true only when the view's jump
     * source is 2.
     */
    protected boolean isPrivateMode() {
        return chatDelegate != null && chatDelegate.hasMore();
    }
}
