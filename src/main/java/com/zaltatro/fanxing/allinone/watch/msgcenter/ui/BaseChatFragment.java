/*
 * Base for chat pages. In onCreate it reads the target's id, nickname and jump source from the
 * fragment arguments. Subclasses then call loadUserInfo, which stores the target's profile in
 * guestUserInfo, calls onUserInfoLoaded and chains into loadFollowState, which sets isFollowed and
 * calls onFollowStateLoaded. A jumpSource of 2 means closing removes only this page; any other
 * value finishes the host activity. The shared PlayMusicManager is paused in onPause unless
 * keepMusicPlaying is set, and released in onDestroy.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Window;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.account.callback.UserInfoCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;

import java.util.List;

public abstract class BaseChatFragment extends BaseFragment implements MsgCenterView {

    /**
     * Set by subclasses to stop onPause from pausing the shared PlayMusicManager; onDestroy
     * releases it either way.
     */
    protected boolean keepMusicPlaying = false;
    /**
     * Profile of the chat target, null until a loadUserInfo request succeeds; getNickname prefers
     * its nickname over targetNickName.
     */
    protected GuestUserInfo guestUserInfo;
    /**
     * Read from the "target_kugouid" argument; stays 0 without arguments, and loadUserInfo skips
     * any value of 0 or below.
     */
    protected long targetKugouId;
    protected String targetNickName;
    /**
     * Returned by formatCount for every user id other than the logged-in user's.
     */
    protected String defaultLogo;
    /**
     * Only the value 2 counts: it makes hasMore true, so refreshContent closes just this page
     * instead of finishing the activity.
     */
    protected int jumpSource;
    protected boolean isFollowed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArguments();
    }

    /**
     * Runs from onCreate, so the fields are set before requests use them. The nickname falls back
     * to "私聊" when its key is absent, and missing id and source keys read as 0. For a VIP user
     * whose cached info is null or has an empty logo, LoginUser.openPage is called with no
     * callback, so nothing here waits for it.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetKugouId = arguments.getLong("target_kugouid");
            targetNickName = arguments.getString("target_nickname", "私聊");
            jumpSource = arguments.getInt("jump_source");
        }

        if (LoginUser.isVip()) {
            UserEntity userInfo = LoginUser.getUserInfo();
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserLogo())) {
                LoginUser.openPage(getContext(), (UserInfoCallback) null);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayMusicManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!keepMusicPlaying) {
            PlayMusicManager.getInstance().pause();
        }

    }

    @Override
    public void resumeRefresh() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public GuestUserInfo getGuestUserInfo() {
        return guestUserInfo;
    }

    @Override
    public String formatCount(long userId) {
        // Returns a logo: the logged-in user's logo when userId matches, an empty string if that
        // user's info is not cached, and defaultLogo for any other id.
        if (userId == LoginUser.getUserId()) {
            UserEntity userInfo = LoginUser.getUserInfo();
            if (userInfo != null) {
                return userInfo.getUserLogo();
            } else {
                return "";
            }
        } else {
            return defaultLogo;
        }

    }

    @Override
    public void refreshContent() {
        // With jumpSource 2 only this page closes; otherwise the host activity finishes, unless
        // the fragment is detached or has no host.
        if (hasMore()) {
            closeFragment();
        } else {
            if (isDetached() || getHostActivity() == null) {
                return;
            }
            getHostActivity().finish();
        }
    }

    /** Closes this chat page alone: its dialog when a ChatDialogFragment holds it, else the page itself. */
    protected void closeFragment() {
        Fragment parentFragment = getParentFragment();
        // The state-loss variants let the close run even after the host has saved its state, where
        // a plain dismiss or commit would throw.
        if (parentFragment instanceof ChatDialogFragment) {
            ((ChatDialogFragment) parentFragment).dismissAllowingStateLoss();
        } else if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean hasMore() {
        return jumpSource == 2;
    }

    @Override
    public long getUserId() {
        return targetKugouId;
    }

    @Override
    public String getNickname() {
        return guestUserInfo != null ? guestUserInfo.getNickName() : targetNickName;
    }

    /**
     * 返回View所在Context的Window或者对话框宿主的Window
     */
    @Override
    public Window getWindow2() {
        // Gives null once the host is destroyed or there is no activity; the dialog's window is
        // used only when this fragment and its ChatDialogFragment parent are both added.
        if (!isHostDestroyed() && getActivity() != null) {
            if (isAdded()) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ChatDialogFragment && parentFragment.isAdded()) {
                    return ((ChatDialogFragment) parentFragment).getDialog().getWindow();
                }
            }
            return getActivity().getWindow();
        }
        return null;
    }

    @Override
    public void showMessage(final String msg) {

    }

    @Override
    public void showTip(String info, int x) {

    }

    /**
     * Returns early for non-VIP users or a target id of 0 or less. When the message center is
     * supported, both the sender-info and the user-info requests are sent, and each success stores
     * its profile, calls onUserInfoLoaded and starts loadFollowState. Subclasses can therefore get
     * both callbacks twice, with guestUserInfo holding whichever response arrived last. Failures
     * leave it unchanged.
     */
    protected void loadUserInfo() {
        if (!LoginUser.isVip()) {
            return;
        }
        if (targetKugouId <= 0)
            return;

        if (AdapterConfig.isMsgCenterSupported()) {
            MsgCenterApi.requestSenderInfo(String.valueOf(targetKugouId), new ListResponseCallback<SenderInfo>() {
                @Override
                public void onSuccess(List<SenderInfo> list) {
                    // Drops responses that arrive after the page is gone.
                    if (isHostDestroyed() || isDetached()) {
                        return;
                    }
                    if (!ListUtils2.isEmpty(list)) {
                        // Only the first entry is used; its arliveLevel becomes the profile's
                        // richLevel.
                        SenderInfo senderInfo = list.get(0);
                        GuestUserInfo guestUserInfo = new GuestUserInfo();
                        guestUserInfo.kugouId = senderInfo.kugouId;
                        guestUserInfo.richLevel = senderInfo.arliveLevel;
                        guestUserInfo.starLevel = senderInfo.starLevel;
                        guestUserInfo.nickName = senderInfo.nickName;
                        guestUserInfo.userLogo = senderInfo.userLogo;

                        BaseChatFragment.this.guestUserInfo = guestUserInfo;
                        onUserInfoLoaded(guestUserInfo);
                        loadFollowState(guestUserInfo.getUserId());
                    }
                }

                @Override
                public void onFail(Integer code, String message) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }

        new UserInfoProtocol(getHostActivity().getApplicationContext()).requestUserInfo(false, false, targetKugouId, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity requestResult) {
                handleUserInfo((GuestUserInfo) requestResult);
            }

            public void handleUserInfo(GuestUserInfo guestUserInfo) {
                // A null profile is ignored, so any earlier result is kept.
                if (isHostDestroyed() || isDetached() || guestUserInfo == null) {
                    return;
                }
                BaseChatFragment.this.guestUserInfo = guestUserInfo;
                onUserInfoLoaded(guestUserInfo);
                loadFollowState(guestUserInfo.getUserId());
            }

            @Override
            public void onFail(Integer requestCode, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Skipped for non-VIP users. Failures and network errors leave isFollowed unchanged.
     */
    public void loadFollowState(final long userId) {
        if (!LoginUser.isVip()) {
            return;
        }
        new FollowProtocol(getHostActivity().getApplicationContext()).queryFollowState(userId, new ResponseCallback() {

            @Override
            public void onSuccess(BaseEntity requestResult) {
                handleFollowEntity((FollowEntity) requestResult);
            }

            @Override
            public void onNetworkError() {
                if (isHostDestroyed() || isDetached()) {
                    return;
                }
                // Reuses onFail with code 100000 and a no-network message; onFail only checks that
                // the page is alive.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer requestCode, String message) {
                if (isHostDestroyed() || isDetached()) {
                    return;
                }
            }

            public void handleFollowEntity(FollowEntity entity) {
                if (isHostDestroyed() || isDetached()) {
                    return;
                }

                if (entity == null) return;
                // Any isFollow value other than 1 counts as not followed.
                isFollowed = entity.isFollow == 1;
                onFollowStateLoaded(userId);
            }
        });
    }

    protected void runOnWorkThread(Runnable task) {
        BackgroundTaskRunner.getInstance().execute(task);
    }

    /**
     * Called after guestUserInfo is replaced, once per successful profile request, and only while
     * the page is alive.
     */
    protected abstract void onUserInfoLoaded(GuestUserInfo guestUserInfo);

    /**
     * Called after isFollowed is updated, with the id whose follow state was queried.
     */
    protected abstract void onFollowStateLoaded(long userId);
}
