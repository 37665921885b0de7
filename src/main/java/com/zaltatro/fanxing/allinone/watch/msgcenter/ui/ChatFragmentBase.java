package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatActionListener;
import com.zaltatro.fanxing.push.msg.MsgManager;

/**
 * Base of the private chat page: reads whom the chat is with from the arguments, loads that
 * user's info, sends the typed messages through MsgManager and runs the page's delegates with the
 * page's lifecycle. Inside a dialog fragment the page is half-screen, inside another fragment it
 * is embedded.
 */
public abstract class ChatFragmentBase extends BaseFragment implements MsgCenterView, ChatActionListener {

    protected long targetKugouId;
    protected String nickName;
    protected String userLogo;
    /** The room the chat was opened in. */
    protected int targetRoomId;
    /** Where the chat was opened from; the gift store and the task page take it as their source. */
    protected int jumpSource;
    protected boolean isMicLinked;

    private GuestUserInfo guestUserInfo;
    private final BaseContextHolder delegateHolder = new BaseContextHolder();

    protected BaseContextHolder getDelegateHolder() {
        return delegateHolder;
    }

    public boolean isEmbedded() {
        Fragment parent = getParentFragment();
        return parent != null && !(parent instanceof DialogFragment);
    }

    public boolean isHalfScreen() {
        return getParentFragment() instanceof DialogFragment;
    }

    /** Reads the target from the arguments and starts loading the target's info. */
    protected void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            targetKugouId = args.getLong("target_kugouid");
            nickName = args.getString("target_nickname", nickName);
            userLogo = args.getString("target_userlogo", userLogo);
            targetRoomId = args.getInt("key_target_roomid");
            jumpSource = args.getInt("jump_source");
        }
        if (targetKugouId > 0) {
            onTargetIdLoaded(targetKugouId);
            loadGuestUserInfo();
        }
    }

    private void loadGuestUserInfo() {
        new GuestUserInfoProtocol(getHostActivity().getApplicationContext()).requestUserInfo(false, false, targetKugouId,
                new RequestCallback<GuestUserInfo>() {
                    @Override
                    public void onSuccess(GuestUserInfo info) {
                        if (isPageInvalid() || info == null) {
                            return;
                        }
                        guestUserInfo = info;
                        onGuestUserInfoLoaded(info);
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    protected void onTargetIdLoaded(long targetId) {
    }

    protected void onGuestUserInfoLoaded(GuestUserInfo guestUserInfo) {
    }

    /** Runs the task off the main thread. */
    protected void postTask(Runnable task) {
        BackgroundTaskRunner.getInstance().execute(task);
    }

    public boolean isPageInvalid() {
        return isHostInvalid() || getView() == null;
    }

    /** The name the label dialog shows. */
    public String getTargetInfo() {
        return guestUserInfo != null ? guestUserInfo.getNickName() : nickName;
    }

    /** The target's sex, which the label dialog shows the labels for. */
    public int getLabelSource() {
        return guestUserInfo != null ? guestUserInfo.getSex() : 0;
    }

    /* ---------------- 发消息 ---------------- */

    public void onSendMessage(String text) {
        sendText(targetKugouId, text);
    }

    public void onSendMessage(String text, int type) {
        sendText(targetKugouId, text);
    }

    public void onSendMessage(long targetId, String content, String extend) {
        sendText(targetId, content);
    }

    public void onSendMessage(String text, int type, int richLvl) {
        sendText(targetKugouId, text);
    }

    public void onSendMessage(String text, int userId, String sex, int age, int starLvl) {
        sendText(targetKugouId, text);
    }

    private void sendText(long targetId, String text) {
        if (targetId > 0 && text != null && text.length() > 0) {
            MsgManager.getInstance().sendTextMessage(UserSession.getKugouId(), targetId, text, targetRoomId);
        }
    }

    public void onContentClicked() {
    }

    /** True when the page used the back key. */
    public boolean onBackKeyPressed() {
        return false;
    }

    public void resetListPosition() {
    }

    public void onExit() {
        if (getActivity() != null && !isEmbedded() && !isHalfScreen()) {
            getActivity().finish();
        }
    }

    public void onChatClosed() {
    }

    /* ---------------- 生命周期 ---------------- */

    @Override
    public void onResume() {
        super.onResume();
        delegateHolder.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegateHolder.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        delegateHolder.onDetach();
    }

    /* ---------------- MsgCenterView（输入栏） ---------------- */

    @Override
    public long getUserId() {
        return targetKugouId;
    }

    @Override
    public String getNickname() {
        return getTargetInfo();
    }

    @Override
    public int getType() {
        return jumpSource;
    }

    @Override
    public boolean isReady() {
        return guestUserInfo != null;
    }

    /** The input bar asks this before a send: true while messages still load. */
    @Override
    public boolean isShowing() {
        return isLoading();
    }

    @Override
    public GuestUserInfo getGuestUserInfo() {
        return guestUserInfo;
    }

    @Override
    public String formatCount(long userId) {
        return userId == targetKugouId ? userLogo : UserSession.getUserLogo();
    }

    @Override
    public Window getWindow2() {
        if (isHostInvalid()) {
            return null;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment && ((DialogFragment) parent).getDialog() != null) {
            return ((DialogFragment) parent).getDialog().getWindow();
        }
        return getActivity().getWindow();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showTip(String text, int type) {
    }

    /** The input bar hands the typed text here. */
    @Override
    public void showMessage(String message) {
        onSendMessage(message);
    }

    @Override
    public void refreshContent() {
        onExit();
    }

    @Override
    public boolean hasMore() {
        return isEmbedded();
    }

    @Override
    public void resumeRefresh() {
    }
}
