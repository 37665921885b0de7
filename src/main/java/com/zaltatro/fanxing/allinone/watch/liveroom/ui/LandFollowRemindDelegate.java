/*
 * Shows a landscape-mode dialog that asks the viewer to follow the room's star, or to subscribe
 * when the room is an official channel. It fetches the target's card over the network before it
 * fills in the avatar, nickname and button. showRemindDialog builds the dialog once, resets it,
 * stores the optional follow-back entity and calls prepareUserInfo, which picks a star-card or
 * guest request; both callbacks end in refreshViews. The follow button runs followUser: a
 * logged-in viewer sends a follow request, while a logged-out viewer gets the dialog dismissed,
 * login started and a pending follow saved, which checkAutoFollow replays on later room or channel
 * state events. mFollowUser, mUserInfoCard and mRequestingUserIds are shared by all these paths.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventCenter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.PullupRemindHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.StarCardProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserRequest;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarCard;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarFollowUserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowRemindDialogEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowRemindEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GrabStarCoinEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ShowStateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomToggleEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomStateChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.dialog.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.official.channel.event.OfficialChannelChangedEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * 横屏关注提醒弹框
 */
public class LandFollowRemindDelegate extends BaseDialogDelegate implements View.OnClickListener {

    private TextView mFollowButton;
    private TextView mContentText;
    private ImageView mAvatarView;
    private TextView mNickNameText;
    private ImageView mSingerIcon;
    private TextView mVerifyText;
    private View mVerifyLayout;
    private View mContentView;
    private FACommonLoadingView mLoadingView;
    /**
     * Holds the target user's card; it is created once and reused across shows through clear(),
     * and stale network results are filtered by comparing its userId.
     */
    private UserInfoCardEntity mUserInfoCard;
    /**
     * The button's original text colors and background, captured in initViews so
     * updateFollowButton can restore the unfollowed look after it has applied the followed style.
     */
    private ColorStateList mFollowTextColors;
    private Drawable mFollowBackground;

    private static String logTag = "LandFollowRemindDelegate";
    /**
     * Incremented on every RoomCountEvent; a GrabStarCoinEvent calls requestShow only when the
     * count is exactly 1, then drops it to 0, so two RoomCountEvents before a grab (count 2) never
     * trigger a show.
     */
    private int mPendingGrabCount = 0;
    /**
     * Set to true in followUser just before a logged-out viewer is sent to login.
     */
    private boolean mPendingRemind;
    /**
     * 当前正在请求用户信息, userId保存
     */
    private Set<Long> mRequestingUserIds;
    /**
     * Static, so shared by every instance; each constructor adds 0L and any instance's onDestroy
     * empties it for all of them.
     */
    private static HashSet<Long> sSeenUserIds = new HashSet<>();
    /**
     * Follow-back entity passed to showRemindDialog; null means a plain remind. When set, it
     * supplies the button and content text, the follow toast and the follow-back statistics.
     */
    private StarFollowUserEntity mFollowUser = null;

    public LandFollowRemindDelegate(BaseHost host) {
        super(host);

        // A set keeps a single 0L entry, however many instances are built.
        sSeenUserIds.add(0L);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public int getModuleId() {
        return 100009;
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    /**
     * Called only from showRemindDialog while mDialog is null, so views are inflated and looked up
     * once per dialog. It also posts LiveRoomToggleEvent(false) each time the dialog is rebuilt.
     */
    public void initViews() {
        setFullScreen(false);
        mContentView = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutIds.land_follow_remind_dialog, null);
        mLoadingView = (FACommonLoadingView) mContentView.findViewById(ResourceIds.IdRes.loading_view);
        mLoadingView.setLoadingType(4);
        mLoadingView.setSceneId(914566377);
        // Stays hidden until a user-info request calls showLoading.
        mLoadingView.setVisibility(View.GONE);

        mAvatarView = (ImageView) mContentView.findViewById(ResourceIds.IdRes.avatar_image);
        mNickNameText = (TextView) mContentView.findViewById(ResourceIds.IdRes.nickname_text);
        mFollowButton = (TextView) mContentView.findViewById(ResourceIds.IdRes.follow_button);
        mFollowButton.setOnClickListener(this);
        // Captured before any updateFollowButton call can overwrite the button's style; otherwise
        // the unfollowed state would restore the followed colors.
        mFollowTextColors = mFollowButton.getTextColors();
        mFollowBackground = mFollowButton.getBackground();
        mSingerIcon = (ImageView) mContentView.findViewById(ResourceIds.IdRes.singer_icon);
        mVerifyText = (TextView) mContentView.findViewById(ResourceIds.IdRes.verify_text);
        mVerifyLayout = mContentView.findViewById(ResourceIds.IdRes.verify_layout);
        mContentText = (TextView) mContentView.findViewById(ResourceIds.IdRes.content_text);
        EventCenter.getInstance().post(new LiveRoomToggleEvent(false));
        // Official channels get subscribe wording, and an open, visible fans club gets wording by
        // fans-club level; in any other case the layout's own text stays.
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            mContentText.setText("订阅我，以后开播第一时间通知你哦");
        } else if (RoomStateHelper.isFansClubOpen() && !LiveRoomConfig.isFansClubHidden()) {
            if (LiveRoomConfig.getFansClubLevel() >= 1) {
                mContentText.setText("关注我，点亮粉丝牌");
            } else {
                mContentText.setText("关注我，加入我的粉丝团吧");
            }
        }
    }

    /**
     * 恢复页面初始状态
     */
    private void resetViews() {
        // Nothing is inflated before the first showRemindDialog, so resetting is skipped then.
        if (mContentView == null) {
            return;
        }
        mAvatarView.setImageResource(ResourceIds.DrawableRes.default_avatar);
        mNickNameText.setText("");
        mVerifyLayout.setVisibility(View.GONE);
        mSingerIcon.setVisibility(View.GONE);
        // Content, avatar and button stay invisible until a user-info response reaches
        // refreshViews.
        mContentText.setVisibility(View.INVISIBLE);
        mAvatarView.setVisibility(View.INVISIBLE);
        mFollowButton.setVisibility(View.INVISIBLE);
        // Cleared before updateFollowButton(false) so the button falls back to the default text;
        // showRemindDialog assigns the new entity only after this reset.
        mFollowUser = null;
        updateFollowButton(false);
    }

    /**
     * Reached only from the network callbacks, after mUserInfoCard has been filled for the current
     * target.
     */
    private void refreshViews() {
        if (mContentView == null) {
            return;
        }
        mFollowButton.setVisibility(View.VISIBLE);
        mAvatarView.setVisibility(View.VISIBLE);
        // In official channel rooms only the logo comes from the channel manager; the nickname
        // still comes from the fetched card.
        String logoUrl = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getChannelLogoUrl() : mUserInfoCard.logoUrl;
        ImageLoader.with(getActivity()).load(ImageUrlHelper.getSizedImageUrl(logoUrl, "200x200"))
            .circle().placeholder(ResourceIds.DrawableRes.default_avatar).into(mAvatarView);
        // The nickname is cut to 16 by StringUtils2.ellipsize, with the flag set to true.
        mNickNameText.setText(StringUtils2.ellipsize(mUserInfoCard.nickName, 16, true));
        updateContentText();
        updateFollowButton(LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.isSubscribed() : LiveRoomConfig.isFollowed());
        mContentText.setVisibility(View.VISIBLE);
        // Singer rooms always show the singer icon, but the verify row only appears when the
        // singer's extension data marks them as a singer.
        if (isSingerRoomMode()) {
            mSingerIcon.setVisibility(View.VISIBLE);
            mVerifyLayout.setVisibility(View.GONE);
            mVerifyText.setVisibility(View.GONE);
            SingerInfoEntity singerInfo = LiveRoomConfig.getSingerInfo();
            if (singerInfo != null) {
                SingerExtEntity singerExt = singerInfo.singerExt;
                if (singerExt != null && singerExt.isSinger()) {
                    mVerifyText.setVisibility(View.VISIBLE);
                    mVerifyText.setText(singerInfo.getVerifyMsg());
                    mVerifyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mVerifyLayout.setVisibility(View.GONE);
            mVerifyText.setVisibility(View.GONE);
        }
    }

    /**
     * A followed state disables the button and applies fixed colors. An unfollowed state restores
     * the captured style, and its text is chosen in this order: "订阅频道" in official channels, then
     * a non-empty buttonText from the follow-back entity, then "马上关注".
     */
    private void updateFollowButton(boolean haveFollow) {
        if (mContentView == null) {
            return;
        }
        if (haveFollow) {
            mFollowButton.setText(LiveRoomConfig.isOfficialChannelRoom() ? "已订阅" : "已关注");
            mFollowButton.setEnabled(false);
            mFollowButton.setTextColor(mContext.getResources().getColor(ResourceIds.ColorRes.followed_text_color));
            mFollowButton.setBackgroundResource(ResourceIds.DrawableRes.followed_button_bg);
        } else {
            String followBtnText = "马上关注";
            if (mFollowUser != null && !TextUtils.isEmpty(mFollowUser.buttonText)) {
                followBtnText = mFollowUser.buttonText;
            }
            mFollowButton.setText(LiveRoomConfig.isOfficialChannelRoom() ? "订阅频道" :followBtnText);
            mFollowButton.setEnabled(true);
            mFollowButton.setTextColor(mFollowTextColors);
            mFollowButton.setBackgroundDrawable(mFollowBackground);
        }
    }

    /**
     * In official channel rooms the text set by initViews is kept. Otherwise a non-empty
     * follow-back content wins over the fans-club wording; with neither, the current text is left
     * as it is.
     */
    private void updateContentText() {
        if (mContentText == null) {
            return;
        }
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            return;
        }
        if (mFollowUser != null && !TextUtils.isEmpty(mFollowUser.content)) {
            mContentText.setText(mFollowUser.content);
        } else if (RoomStateHelper.isFansClubOpen() && !LiveRoomConfig.isFansClubHidden()) {
            if (LiveRoomConfig.getFansClubLevel() >= 1) {
                mContentText.setText("关注我，点亮粉丝牌");
            } else {
                mContentText.setText("关注我，加入我的粉丝团吧");
            }
        }
    }

    private boolean isSingerRoomMode() {
        return !LiveRoomConfig.isOfficialChannelRoom() && LiveRoomConfig.isSingerRoom();
    }

    /**
     * Does nothing while the host is finishing or the room is exiting or switching, so a dialog
     * never opens over a dying room.
     */
    public void showRemindDialog(StarFollowUserEntity user) {
        if (isHostFinishing()) {
            return;
        }
        if (LiveRoomConfig.isExitingRoom() || LiveRoomConfig.isRoomSwitching()) {
            return;
        }

        if (mDialog == null) {
            initViews();
            // Width is the shorter screen side minus 20dp, which fits portrait or landscape; for
            // example, a 1080x2340 screen at density 3 gives 1080 - 60 = 1020 px.
            int dialogWidth = Math.min(DisplayUtils.getScreenWidth((Context) getActivity()), DisplayUtils.getScreenHeight(getActivity())) - DisplayUtils.dip2px(getActivity(), 20.0f);
            mDialog = createDialog(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Pairs with the FollowRemindDialogEvent(true) posted after each show, telling
                    // listeners the dialog has closed.
                    EventCenter.getInstance().post(new FollowRemindDialogEvent(false));
                }

            });
        }
        // Order matters: resetViews nulls mFollowUser, so the entity must be stored after it, and
        // prepareUserInfo reads state that must be ready before the dialog shows.
        resetViews();
        mFollowUser = user;
        prepareUserInfo();
        mDialog.show();
        // Re-set on every show, replacing the previous listener; onDialogCancel reports the
        // follow-back close statistic.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel();
            }
        });
        EventCenter.getInstance().post(new FollowRemindDialogEvent(true));
        StatisticsReporter.onEvent(mContext, "fx3_dialog_follow_remind_show");
        // The statistic's extra value is the star user id and room id joined by '#'.
        StatisticsReporter.onEvent(mContext, "fx3_guide_dialog_follow_btn_show", LiveRoomConfig.getStarUserId() + "#" + LiveRoomConfig.getRoomId());
    }

    @Override
    protected void onDialogShow() {
        super.onDialogShow();
        // A follow-back entity marks the follow-back prompt as shown; otherwise the plain remind
        // is marked.
        if (mFollowUser != null) {
            ShowStateHelper.setFollowBackShown(true);
        } else {
            ShowStateHelper.setFollowRemindShown(true);
        }
        if (mFollowUser != null) {
            StatisticsReporter.onEvent(mContext, "fx_followback_dialogs_show", String.valueOf(LiveRoomConfig.getRoomId()), "0");
        }
        postRemindEvent();
    }

    @Override
    protected void onDialogHide() {
        // postRemindEvent runs before mFollowUser is cleared, so the hide event still carries the
        // entity that was shown.
        super.onDialogHide();
        postRemindEvent();
        mFollowUser = null;
    }

    protected void onDialogCancel() {
        if (mFollowUser != null) {
            StatisticsReporter.onEvent(mContext, "fx_followback_dialogs_close", String.valueOf(LiveRoomConfig.getRoomId()), "0");
        }
    }

    private void postRemindEvent() {
        // Carries the current dialog and follow-back entity (possibly null) to listeners on both
        // show and hide.
        FollowRemindEvent remindEvent = new FollowRemindEvent(mDialog);
        remindEvent.entity = mFollowUser;
        EventCenter.getInstance().post(remindEvent);
    }

    @Override
    protected View getDialogView() {
        return mContentView;
    }

    /**
     * Resolves the target as the channel user in official rooms, otherwise the star. When the
     * viewer is the target, it returns before any request, so the reset views stay hidden.
     */
    private void prepareUserInfo() {
        long userId;
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            userId = OfficialChannelManager.getChannelUserId();
        } else {
            userId = LiveRoomConfig.getStarUserId();
        }
        if (userId == UserSession.getUserId()) {//排除自己
            return;
        }

        // Clearing the card instead of replacing it keeps the reference that in-flight callbacks
        // compare against.
        if (mUserInfoCard == null) {
            mUserInfoCard = new UserInfoCardEntity();
        } else {
            mUserInfoCard.clear();
        }
        mUserInfoCard.userId = userId;
        // The star-card request is keyed by room, and the guest request by user id; a room without
        // a star falls back to the guest request, because isCurrentUserCard then returns false.
        if (isCurrentUserCard()) {
            requestStarInfo();
        } else {
            requestGuestInfo();
        }
    }

    private void requestStarInfo() {
        if (mUserInfoCard == null) {
            return;
        }
        final long userId = mUserInfoCard.userId;
        final long anchorId = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getChannelRoomId() : LiveRoomConfig.getRoomId();
        // No valid room id means no request; this return happens before showLoading, so no spinner
        // is left running.
        if (anchorId <= 0) {
            return;
        }
        // Loading is shown before the duplicate check, so a repeated call relies on the request
        // already in flight to hide the spinner in onFinish.
        showLoading();
        if (mRequestingUserIds == null) {
            mRequestingUserIds = new HashSet<>(3);
        }
        // At most one star-card request per user id is in flight at a time; the id is removed
        // again on success or failure.
        if (mRequestingUserIds.contains(userId)) {
            return;
        }
        mRequestingUserIds.add(userId);
        StarCardProtocol protocol = new StarCardProtocol(mContext);
        protocol.request(anchorId, new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                updateUserCard((StarCard)response);
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }

            @Override
            public void onFail(Integer integer, String s) {
                // Clearing the id lets a later show retry; while the host is alive the failure
                // toasts and dismisses the dialog.
                mRequestingUserIds.remove(userId);
                if (!isHostFinishing()) {
                    FxToast.show(mContext, ResourceIds.StringRes.user_info_load_failed, 0);
                    dismissDialog();
                }
            }

            @Override
            public void onFinish() {
                // Hides the spinner only if the card still targets the user this request was made
                // for, so a late response cannot hide a newer request's loading.
                if (mUserInfoCard != null && userId == mUserInfoCard.userId) {//避免收到过期数据
                    hideLoading();
                }
            }

            // Drops the response if the room or channel changed since the request was made,
            // because the anchor id captured then no longer matches.
            public void updateUserCard(StarCard starCard) {
                mRequestingUserIds.remove(userId);
                if (LiveRoomConfig.isOfficialChannelRoom()) {
                    if (OfficialChannelManager.getChannelRoomId() != anchorId) {
                        return;
                    }
                } else {
                    if (LiveRoomConfig.getRoomId() != anchorId) {
                        return;
                    }
                }
                // Also requires the card to still point at the current star or channel user before
                // copying fields and refreshing views.
                if (isCurrentUserCard() && !isHostFinishing()) {
                    mUserInfoCard.logoUrl = starCard.userLogo;
                    mUserInfoCard.nickName = starCard.nickName;
                    mUserInfoCard.richLevel = starCard.richLevel;
                    mUserInfoCard.starLevel = starCard.starLevel;
                    mUserInfoCard.authTag = starCard.authTag;
                    mUserInfoCard.isWeiboBigV = starCard.isWeiboBigV;
                    mUserInfoCard.weiboNickName = starCard.weiboNickName;
                    mUserInfoCard.location = starCard.location;
                    mUserInfoCard.picCount = starCard.picCount;
                    mUserInfoCard.videoCount = starCard.videoCount;
                    mUserInfoCard.fansCount = starCard.fansCount;
                    mUserInfoCard.roomId = starCard.roomId;
                    refreshViews();
                }
            }
        });
    }

    /**
     * Unlike requestStarInfo, loading starts before any check, and the request is keyed directly
     * by user id.
     */
    private void requestGuestInfo() {
        if (mUserInfoCard == null) {
            return;
        }
        showLoading();
        final long userId = mUserInfoCard.userId;
        if (mRequestingUserIds == null) {
            mRequestingUserIds = new HashSet<>(3);
        }
        if (mRequestingUserIds.contains(userId)) {
            return;
        }
        mRequestingUserIds.add(userId);
        GuestUserRequest request = new GuestUserRequest(mContext);
        request.request(userId, new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                onGuestInfoReceived((GuestUserInfo)response);
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }

            @Override
            public void onFail(Integer integer, String s) {
                mRequestingUserIds.remove(userId);
                if (!isHostFinishing()) {
                    FxToast.show(mContext, ResourceIds.StringRes.user_info_load_failed, 0);
                    dismissDialog();
                }
            }

            @Override
            public void onFinish() {
                if (mUserInfoCard != null && userId == mUserInfoCard.userId) {//避免收到过期数据
                    hideLoading();
                }
            }

            public void onGuestInfoReceived(GuestUserInfo userInfo) {
                // If the id was already removed, for example by a failure, the response is
                // ignored.
                if (!mRequestingUserIds.contains(userId)) {
                    return;
                }
                mRequestingUserIds.remove(userId);
                // A response for a different user than requested is discarded.
                if (userId != userInfo.getUserId()) {
                    return;
                }
                if (isHostFinishing()) {
                    return;
                }
                mUserInfoCard.logoUrl = userInfo.getUserLogo();
                mUserInfoCard.nickName = userInfo.getNickName();
                mUserInfoCard.richLevel = userInfo.getRichLevel();
                mUserInfoCard.starLevel = userInfo.getStarLevel();
                mUserInfoCard.sex = userInfo.getSex();
                mUserInfoCard.location = userInfo.getLocation();
                refreshViews();
            }
        });
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.stopLoading();
    }

    /**
     * 是否为当前显示的用户
     */
    private boolean isCurrentUserCard() {
        // Returns true only when the card targets the channel user in official rooms, or the star
        // otherwise; a room without a star leaves the id at 0, which never matches.
        long currentUserId = 0;
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            currentUserId = OfficialChannelManager.getChannelUserId();
        } else if (!LiveRoomConfig.hasNoStar()) {
            currentUserId = LiveRoomConfig.getStarUserId();
        }
        return currentUserId != 0 && mUserInfoCard != null && currentUserId == mUserInfoCard.userId;
    }
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean shouldDismissOnBack() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismissing before clearing keeps the dialog from outliving the module; clearing the
        // static set affects every instance.
        dismissDialog();
        sSeenUserIds.clear();
        super.onDestroy();
    }

    @Override
    public void clearDialog() {
        // Dropping the reference makes the next showRemindDialog rebuild the views and dialog
        // through initViews.
        mDialog = null;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ResourceIds.IdRes.follow_button) {
            followUser(false);
        }
    }

    /**
     * 关注用户
     *
     * @param autoFollow 是否自动关注
     */
    private void followUser(boolean autoFollow) {
        // Returns when the room has no star, even in official channel rooms, before any reporting
        // or login handling.
        if (LiveRoomConfig.hasNoStar()) {
            return;
        }
        long anchorId = 0;
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            anchorId = OfficialChannelManager.getChannelUserId();
        } else {
            anchorId = LiveRoomConfig.getStarUserId();
        }

        FxFollowBiP3Entity biEntity = new FxFollowBiP3Entity(anchorId);
        // Only manual clicks report a follow click; automatic follows replayed after login do not.
        if (!autoFollow) {
            PullupRemindHelper.reportFollowClick("pullup_remind", autoFollow, biEntity);
        }
        // Logged-out path: optionally sends message 456 to the host, dismisses, starts login and
        // saves a pending follow under "pullup_remind" for this anchor. A later
        // RoomStateChangedEvent or OfficialChannelChangedEvent can replay it through
        // checkAutoFollow.
        if (!UserSession.isLoggedIn()) {
            if (LiveRoomConfig.needLoginCallback()){
                sendMessage(obtainMessage(456, false));
            }
            mPendingRemind = true;
            dismissDialog();
            startLogin();
            PullupRemindHelper.savePendingFollow("pullup_remind", anchorId);
            return;
        }
        FollowParamP3Extend paramP3Extend = new FollowParamP3Extend();
        FollowParam followParam = new FollowParam();
        followParam.setSource("pullup_remind");
        followParam.setRoomRecomJson(FollowBiHelper.getBiKey());
        followParam.setBiP3(FollowBiHelper.buildFollowBiJson(paramP3Extend));
        followParam.setAutoFollow(autoFollow);
        followParam.setFxFollowBiP3Entity(biEntity);
        // Follow-backs get their own toast text and click statistic.
        if (mFollowUser != null) {
            followParam.setToastText(getContext().getResources().getString(ResourceIds.StringRes.follow_back_toast));
            StatisticsReporter.onEvent(mContext, "fx_followback_dialogs_click", String.valueOf(LiveRoomConfig.getRoomId()), "0");
        }
        StatisticsReporter.onEvent(mContext, "fx3_dialog_follow_remind_click");
        // Official channels follow the channel user with type 1 and report a subscription click,
        // while normal rooms follow the star with source "3".
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            FollowHelper.followWithTypeAndParam(mContext, OfficialChannelManager.getChannelUserId(), true,
                    1, followParam);
            StatisticsReporter.onEvent(mContext, "fx3_guide_dialog_follow_btn_click_follow", OfficialChannelManager.getChannelUserId() + "#" + OfficialChannelManager.getChannelRoomId());
            BiReporter.onEvent(getContext(), FAStatisticsKey.fx_channel_room_subscription_subscribe_click.getKey(),
                    OfficialChannelManager.getChannelInfo().getRoomId() + "#" + LiveRoomConfig.getStarKugouId(), "", "followguide");
        } else {
            FollowHelper.followWithSource(mContext, LiveRoomConfig.getStarUserId(), true, String.valueOf(3), followParam);
            StatisticsReporter.onEvent(mContext, "fx3_guide_dialog_follow_btn_click_follow", LiveRoomConfig.getStarUserId() + "#" + LiveRoomConfig.getRoomId());
        }
    }

    /**
     * 自动去关注
     */
    private void checkAutoFollow(long followAnchorId) {
        // PullupRemindHelper decides whether a saved follow exists for this anchor; if so, the
        // follow runs as automatic, with no click report.
        if (PullupRemindHelper.checkPendingFollow("pullup_remind", followAnchorId, false)) {
            followUser(true);
        }
    }
    /**
     * 更新关注状态
     */
    public void onEventMainThread(FollowChangeEvent event) {
        // In official rooms, events for other users are ignored, and the channel's subscribed flag
        // is synced from status 1. Outside official rooms, the event's user id is not compared.
        if (event == null) {
            return;
        }
        long anchorId;
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            anchorId = OfficialChannelManager.getChannelUserId();
            if (event.userId != anchorId) {
                return;
            }
            OfficialChannelManager.setSubscribed(event.status == 1);
        }
        if (LiveRoomConfig.hasNoStar()) {
            return;
        }
        if (event.status == 1) {
            updateFollowButton(true);
            // The dialog closes 500 ms after a successful follow, so the followed button is
            // visible briefly. cancel() fires the cancel listener, which reports the follow-back
            // close statistic.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                }
            }, 500);
        } else {
            updateFollowButton(false);
        }
    }

    public void onEventMainThread(RoomCountEvent event) {
        mPendingGrabCount++;
    }

    public void onEventMainThread(GrabStarCoinEvent event) {
        Logger.debug(logTag, "onEventMainThread GrabStarCoinEvent");
        if (event != null) {
            // A show is requested only when exactly one RoomCountEvent is outstanding, and the
            // decrement returns the count to 0.
            if (mPendingGrabCount == 1) {
                mPendingGrabCount--;
                requestShow();
            }
        }
    }

    public void onEventMainThread(RoomStateChangedEvent event) {
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            return;
        }
        // Once the room is ready, the button is synced if the dialog is showing, and an unfollowed
        // star gets any follow saved before login replayed.
        if (event.ready) {
            if (isShowing()) {
                updateFollowButton(LiveRoomConfig.isFollowed());
            }
            if (!LiveRoomConfig.isFollowed()) {
                checkAutoFollow(LiveRoomConfig.getStarUserId());
            }
        }
    }

    public void onEventMainThread(OfficialChannelChangedEvent event) {
        // The same sync and replay as room readiness, driven by the channel's subscription state
        // and only in official channel rooms.
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            if (isShowing()) {
                updateFollowButton(OfficialChannelManager.isSubscribed());
            }
            if (!OfficialChannelManager.isSubscribed()) {
                checkAutoFollow(OfficialChannelManager.getChannelUserId());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The dialog is dismissed whenever the module becomes hidden.
        if (hidden) {
            dismissDialog();
        }
    }
}
