/*
 * Shows a party room's detail panel in a dialog: cover, name, follower count, notice, gift logos,
 * a VIP hall entrance, a follow button and an extra action button. showInfoPanel is the entry
 * point. It builds the dialog on first use, binds whatever room entity PartyRoomState has cached,
 * fetches the entity from the server when nothing is cached, and queries whether the user follows
 * the anchor. Network callbacks and the onEventMainThread handlers feed results back into
 * bindRoomInfo and updateFollowButton. The shared state is PartyRoomState's cached entity:
 * requestRoomInfo overwrites it, rebinds, and then posts PartyRoomNameChangedEvent.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomNameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetPartyRoomInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyRoomGiftLogoMedalLayout;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrVipHallEntranceView;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Acts as the click listener for both the follow button and the action button, and tells them
 * apart by reference in onClick.
 */
public class PartyRoomInfoDelegate extends LiveRoomDelegate implements View.OnClickListener {
    private View contentView;
    private FACommonLoadingView loadingView;
    private TextView followCountText;
    private TextView roomNameText;
    private ImageView coverImage;
    private TextView noticeText;
    private TextView actionButton;
    private TextView followButton;
    private PartyRoomGiftLogoMedalLayout giftLogoLayout;
    private ViewGroup giftLogoContainer;
    /**
     * Holds the entity that bindRoomInfo last read from PartyRoomState. Null means nothing is
     * cached, and showInfoPanel then requests it from the server.
     */
    private PartyRoomInfoEntity roomInfo;
    private PrVipHallEntranceView vipHallEntrance;

    public PartyRoomInfoDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    protected View createContentView() {
        // Inflates the panel only once. Later calls return the same view, so the view fields set
        // here stay valid for the life of the delegate.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.party_room_info_panel, null);
            loadingView = contentView.findViewById(ResourceIds.IdRes.loading_view);
            noticeText = contentView.findViewById(ResourceIds.IdRes.room_notice);
            coverImage = contentView.findViewById(ResourceIds.IdRes.room_cover);
            roomNameText = contentView.findViewById(ResourceIds.IdRes.room_name);
            followCountText = contentView.findViewById(ResourceIds.IdRes.follow_count);
            followButton = contentView.findViewById(ResourceIds.IdRes.follow_button);
            actionButton = contentView.findViewById(ResourceIds.IdRes.action_button);
            giftLogoLayout = contentView.findViewById(ResourceIds.IdRes.gift_logo_layout);
            giftLogoContainer = contentView.findViewById(ResourceIds.IdRes.gift_logo_container);
            vipHallEntrance = contentView.findViewById(ResourceIds.IdRes.vip_hall_entrance);
            // Tapping the VIP hall entrance closes this panel. The callback returns null as its
            // Unit result.
            vipHallEntrance.setClickCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    dismissDialog();
                    return null;
                }
            });
            loadingView.setLoadingType(4);
            loadingView.setLoadingColor(726952413);
            // The loader starts hidden. showLoading and hideLoading toggle it around
            // requestRoomInfo.
            loadingView.setVisibility(View.GONE);
            setContentOption(false);
            // Lets a long notice scroll inside its own TextView. Turning off long click and
            // selection stops a drag from starting text selection.
            noticeText.setMovementMethod(ScrollingMovementMethod.getInstance());
            noticeText.setLongClickable(false);
            noticeText.setTextIsSelectable(false);
            actionButton.setOnClickListener(this);
            followButton.setOnClickListener(this);
        }

        return contentView;
    }

    @Override
    public void onViewReset() {
        // The entrance view is null until createContentView has run, so the reset is guarded.
        if (vipHallEntrance != null) {
            vipHallEntrance.reset();
        }
    }

    @Override
    protected void onDialogDismissed() {
        super.onDialogDismissed();
        // Stops the spinner when the dialog closes, so a request still in flight leaves no loader
        // visible on the next show.
        hideLoading();
        if (giftLogoLayout != null) {
            giftLogoLayout.reset();
        }
    }

    /**
     * Runs in this order: build the dialog, bind cached data, fetch if missing, reset the follow
     * button, query follow state, then show. Every network result arrives after the dialog is
     * already visible.
     */
    public void showInfoPanel() {
        setDialogOption(false);
        // Builds the dialog only when no content view exists yet. Later calls reuse the existing
        // dialog.
        if (contentView == null) {
            createDialog();
        }
        // Clears any leftover loader first. requestRoomInfo turns it back on when a fetch is
        // needed.
        hideLoading();
        bindRoomInfo();
        // Cached info is not refetched here. It is refreshed only through requestRoomInfo calls
        // from the follow-change handler.
        if (roomInfo == null) {
            requestRoomInfo();
        }

        // Shows "not followed" until the query answers. For logged-out users it stays that way,
        // because queryFollowState returns early.
        updateFollowButton(false, true);

        long anchorId = LiveRoomConfig.getAnchorKugouId();
        queryFollowState(anchorId);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Reads PartyRoomState on every call, so calling it right after setRoomInfo shows the new
     * entity. With a null entity it clears the texts and cover but leaves the gift logos and VIP
     * entrance as they were.
     */
    private void bindRoomInfo() {
        roomInfo = PartyRoomState.getRoomInfo();
        if (roomInfo != null) {
            // An empty cover URL is passed through the 85x85 size helper, and the placeholder is
            // shown until or unless an image loads.
            ImageLoader.with(getActivity())
                    .load(ImageUrlHelper.getSizedUrl(!TextUtils.isEmpty(roomInfo.getPassRoomCover()) ? roomInfo.getPassRoomCover() : "", "85x85"))
                    .cornerRadius(DisplayUtils.dp2px(getActivity(), 10.0f))
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(ResourceIds.DrawableRes.default_room_cover)
                    .into(coverImage);

            roomNameText.setText(!TextUtils.isEmpty(roomInfo.getRoomName()) ? roomInfo.getRoomName() : "");
            followCountText.setText("关注：" + roomInfo.getUserFollowCount());
            noticeText.setText(!TextUtils.isEmpty(roomInfo.getRoomNotice()) ? roomInfo.getRoomNotice() : "");
            giftLogoLayout.setLogos(roomInfo.getGiftLogoList(), getActivity());
            // Shows the gift logo row only when the list has at least one entry and floating mode
            // is off. A null or empty list hides it.
            if (roomInfo.getGiftLogoList() != null && roomInfo.getGiftLogoList().size() > 0 && !PartyRoomState.getFloatingEnabled()) {
                giftLogoContainer.setVisibility(View.VISIBLE);
            } else {
                giftLogoContainer.setVisibility(View.GONE);
            }
            vipHallEntrance.updateVipInfo(roomInfo);
        } else {
            coverImage.setImageResource(ResourceIds.DrawableRes.default_room_cover);
            roomNameText.setText("");
            followCountText.setText("关注：");
            noticeText.setText("");
        }
        // Depends only on the admin role or muted flag, so it is applied even when no entity is
        // cached.
        actionButton.setVisibility(!isActionVisible() ? View.GONE : View.VISIBLE);
    }

    public void createDialog() {
        // Builds a full-width dialog whose height wraps its content.
        dialog = buildDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
    }

    private boolean isActionVisible() {
        return PartyRoomState.isUserRoleAdmin() || PartyRoomState.getMuted();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickThrottle rejects, which keeps a double tap from firing follow
        // twice.
        if (!ClickThrottle.canClick()) {
            return;
        }

        if (followButton == v) {
            if (!UserSession.isLoggedIn()) {
                FanxingAppFacade.startLogin(getContext());
                return;
            }

            // The selected state is set by updateFollowButton only when the user follows. So
            // selected means unfollow, behind a confirmation, and unselected means follow straight
            // away.
            if (v.isSelected()) {
                showUnfollowDialog();
            } else {
                FollowHelper.follow(getContext(), LiveRoomConfig.getAnchorUserId(), false);
                // 埋点
                StatisticsReporter.onEvent(activity,
                        StatisticsReporter.FOLLOW_PARTY_ROOM);
            }
        } else if (actionButton == v) {
            // Posts message 664 with LiveRoomType.PC through the delegate's message channel, then
            // closes the panel.
            sendMessage(obtainMessage(664, LiveRoomType.PC));
            dismissDialog();
        }
    }

    /**
     * 接口获取房间详情
     */
    private void requestRoomInfo() {
        showLoading();

        new GetPartyRoomInfoProtocol(getContext()).getPartyRoomInfo(LiveRoomConfig.getRoomId(), new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                applyRoomInfo((PartyRoomInfoEntity) response);
            }

            public void applyRoomInfo(PartyRoomInfoEntity entity) {
                // Ignores results that arrive after the delegate is destroyed, when its views must
                // no longer be touched.
                if (isDestroyed())
                    return;

                hideLoading();

                // The room id check drops a response for a room the user left while the request
                // was in flight. A null entity is ignored the same way, with the loader already
                // hidden.
                if (entity != null && entity.getRoomId() == LiveRoomConfig.getRoomId()) {
                    // 刷新当前RoomState缓存
                    PartyRoomState.setRoomInfo(entity);
                    // 刷新Info面板
                    bindRoomInfo();

                    // 通知房间信息更新
                    EventBus2.getDefault().post(new PartyRoomNameChangedEvent());
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isDestroyed())
                    return;

                hideLoading();
                // A failure only hides the loader and shows a toast. The panel keeps whatever was
                // bound before.
                FxToast.show(activity, ResourceIds.StringRes.room_info_load_failed, 0);
            }

            @Override
            public void onNetworkError() {
                // A network error is handled as a failure with a null code and message.
                onFail(null, null);
            }
        });
    }

    /**
     * 显示取关弹窗
     */
    private void showUnfollowDialog() {
        // The OK button ("继续关注") only closes the dialog and keeps the follow. The cancel button
        // ("取消关注") performs the unfollow.
        DialogUtil.showConfirmDialog(activity, null, "取消关注后，将无法收到派对通知哦", "继续关注", "取消关注", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                FollowHelper.unfollow(getContext(), LiveRoomConfig.getAnchorUserId(), false);
                // Flips the button to "not followed" at once, without waiting for the unfollow to
                // finish. A later FollowChangeEvent sets it again.
                updateFollowButton(false, true);
            }
        });
    }

    /**
     * 查询关注状态
     */
    private void queryFollowState(final long userId) {
        // 如果没登录，就不发起请求
        if (!UserSession.isLoggedIn()) {
            return;
        }

        new FollowCheckRequest().checkFollowing(userId, new NetworkCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCheckResult((FollowEntity) result);
            }

            public void handleCheckResult(FollowEntity entity) {
                if (isDestroyed())
                    return;

                // Applies the result only if the queried id still matches the current anchor. A
                // null or stale result, and every failure below, shows "not followed".
                if (userId == LiveRoomConfig.getAnchorKugouId() && entity != null) {
                    updateFollowButton(entity.isFollow == 1, true);
                } else {
                    updateFollowButton(false, true);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isDestroyed())
                    return;

                updateFollowButton(false, true);
            }

            @Override
            public void onNetworkError() {
                if (isDestroyed())
                    return;

                updateFollowButton(false, true);
            }
        });
    }

    /**
     * 更新关注按钮状态
     *
     * @param isFollow  是否关注
     * @param clickable 是否可点击
     */
    private void updateFollowButton(boolean isFollow, boolean clickable) {
        // Every caller in this class passes true, so the button is never left disabled.
        followButton.setClickable(clickable);

        if (isFollow) {
            followButton.setText("+ 已关注");
            // Selected doubles as the "already followed" flag that onClick reads.
            followButton.setSelected(true);
        } else {
            followButton.setText("+ 关注房间");
            followButton.setSelected(false);
        }
    }

    /**
     * 监听用户状态变化，更新关注状态
     */
    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);

        // Re-queries follow state only in a party room while the panel is open, and only for event
        // state 257.
        if (LiveRoomConfig.isPartyRoom() && !isDestroyed() && isDialogShowing() && event.state == 257) {
            long anchorId = LiveRoomConfig.getAnchorKugouId();
            queryFollowState(anchorId);
        }
    }

    public void onEventMainThread(FollowChangeEvent event) {
        if (event == null
                || LiveRoomConfig.isRoomUnavailable()
                || isDestroyed()
                || contentView == null) {
            return;
        }

        // Ignores follow changes for anyone other than this room's anchor.
        if (LiveRoomConfig.getAnchorUserId() != event.userId) {
            return;
        }

        // Refetches the room details after updating the button, so the follower count shown in the
        // panel is refreshed.
        updateFollowButton(event.followState == 1, true);
        // 重新请求房间详情
        requestRoomInfo();
    }

    public void onEventMainThread(PartyRoomNameChangedEvent event) {
        // Rebinds only while the panel is open and an entity is cached, so a closed panel is not
        // refreshed in the background.
        if (isDestroyed() || PartyRoomState.getRoomInfo() == null || !isDialogShowing() || contentView == null) {
            return;
        }

        bindRoomInfo();
    }
}
