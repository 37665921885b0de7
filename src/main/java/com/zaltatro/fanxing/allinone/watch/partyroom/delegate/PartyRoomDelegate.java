/*
 * Runs the top bar of a party room. When bindView gets a root view, the class inflates or takes
 * that view, looks up the bar's views and sends three requests: room info, follow state and
 * audience count. From then on, network callbacks, EventBus events, socket messages and clicks
 * update those views. Room info and the floating flag are stored in PartyRoomState, and later
 * handlers read them back from there. Audience counts from HTTP and from the socket are both
 * posted as AudienceNumEvent, so a single handler renders them. Exposure status drives the heat
 * icon, the progress ring and a countdown that asks for the status again when it finishes. Most
 * handlers use view fields that are set only after bindView has run.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundLinearLayout;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CountdownTimer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.HeatStatusEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomExposureEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.TipsShowEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.AudienceNumEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.InviteTipsEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomHideEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomNameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.SkinTipsEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.TipsQueueManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetAudienceSizeProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetPartyRoomInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.OfficeSpaceRequests;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyRoomCircleProgress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the bar, for changes to the offline-space switch and for socket messages
 * in its room. Every view field below stays null until bindView receives a non-null view.
 */
public class PartyRoomDelegate extends LiveRoomMediaBase implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SocketMessageListener2 {
    private TextView heatCountView;
    private View heatView;
    private PartyRoomCircleProgress heatProgress;
    private ImageView heatIcon;
    private ImageView heatBackgroundIcon;
    /**
     * There is at most one countdown at a time, because startHeatCountdown cancels the old timer
     * before it replaces it. onHide, onDestroy, PartyRoomHideEvent and a heat-ended
     * HeatStatusEvent also cancel it.
     */
    private CountdownTimer heatCountdownTimer;
    private TextView audienceCountView;
    private ImageView exitIcon;
    private TextView roomNameView;
    private TextView followButton;
    private ImageView followIcon;
    private View audienceView;
    /**
     * updateFollowState builds each set once and restarts it on later calls. showAnimator swaps
     * the follow button for the followed icon, and hideAnimator swaps them back.
     */
    private AnimatorSet showAnimator, hideAnimator;
    /**
     * Bubble of the most recent guide tip. showGuideTips creates a new one on each call and posts
     * a 3 s timer on it.
     */
    private EasyTipsViewV2 tipsView;
    /**
     * The most recent tips popup, kept so that dismissTips can close it during onDestroy.
     */
    private EasyPopupWindow tipsPopup;
    private RoundLinearLayout offlineSpaceLayout;
    private Switch offlineSwitch;
    private TextView offlineStatusView;
    private ImageView coverImage;
    private RelativeLayout exposureLayout;
    private RelativeLayout stateLayout;

    /**
     * Registers for socket messages while the delegate is being built, through setRoomId with the
     * room id from LiveRoomConfig.
     */
    public PartyRoomDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        setRoomId(LiveRoomConfig.getRoomId());
    }

    @Override
    public void setRoomId(long roomId) {
        // Every call registers this delegate with SocketManager for the given room.
        // onSocketMessage still checks the roomId of each message against LiveRoomConfig.
        super.setRoomId(roomId);
        // 监听本房间的socket消息
        SocketManager.register(roomId, this, new int[]{});
    }

    /**
     * A user tapped in a party room (the room's user card hands it on): the party room has no card
     * of its own in the tree, so the user's page opens.
     */
    public void showCard(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity entity, int mode, int source) {
        // The homepage opens only when the entity is non-null, the user id is positive and the
        // host is not invalid. In all other cases the tap does nothing.
        if (entity != null && entity.userId > 0 && !isHostInvalid()) {
            com.zaltatro.fanxing.allinone.common.base.FxNavigator.openUserHomepage(getActivity(), entity.userId, 0, true, false);
        }
    }

    @Override
    public void bindView(View view) {
        // A ViewStub is inflated and its inflated layout becomes rootView; any other view is used
        // as it is. A null view leaves every field unbound and sends no requests.
        super.bindView(view);
        if (view != null) {
            if (view instanceof ViewStub) {
                rootView = ((ViewStub) view).inflate();
            } else {
                rootView = view;
            }
            // The views must be looked up before the requests go out, because the callbacks write
            // into roomNameView, the follow views and coverImage.
            setupViews(rootView);
            requestRoomInfo();
            // Follow state is requested by the star's Kugou id. handleFollowEntity compares its
            // answer against the same id, so a reply for another star is ignored.
            requestFollowState(LiveRoomConfig.getStarKugouId());
            requestAudienceNum();
        }
    }

    /**
     * 初始化view
     */
    private void setupViews(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // The top margin becomes the status bar height plus the configured dimen. For
                // example, a 24 px status bar and an 8 px dimen give a 32 px margin. The left,
                // right and bottom margins stay as they were.
                layoutParams.setMargins(layoutParams.leftMargin, DisplayUtils.getStatusBarHeight(getHostActivity()) + (int) getResources().getDimension(ResourceIds.DimenRes.party_room_top_bar_margin_top), layoutParams.rightMargin, layoutParams.bottomMargin);
                view.setLayoutParams(layoutParams);
            }
            roomNameView = view.findViewById(ResourceIds.IdRes.party_room_name);
            followButton = view.findViewById(ResourceIds.IdRes.party_room_follow_btn);
            followIcon = view.findViewById(ResourceIds.IdRes.party_room_followed_icon);
            heatView = view.findViewById(ResourceIds.IdRes.party_room_heat);
            audienceView = view.findViewById(ResourceIds.IdRes.party_room_audience);
            audienceCountView = view.findViewById(ResourceIds.IdRes.party_room_audience_count);
            exitIcon = view.findViewById(ResourceIds.IdRes.party_room_exit);
            exposureLayout = view.findViewById(ResourceIds.IdRes.party_room_exposure_layout);
            heatProgress = view.findViewById(ResourceIds.IdRes.party_room_heat_progress);
            heatIcon = view.findViewById(ResourceIds.IdRes.party_room_heat_icon);
            stateLayout = view.findViewById(ResourceIds.IdRes.party_room_state_layout);
            heatCountView = view.findViewById(ResourceIds.IdRes.party_room_heat_count);
            heatBackgroundIcon = view.findViewById(ResourceIds.IdRes.party_room_heat_bg_icon);
            offlineSpaceLayout = view.findViewById(ResourceIds.IdRes.party_room_offline_space_layout);
            offlineSwitch = view.findViewById(ResourceIds.IdRes.party_room_offline_switch);
            offlineStatusView = view.findViewById(ResourceIds.IdRes.party_room_offline_status);
            coverImage = view.findViewById(ResourceIds.IdRes.party_room_cover);

            // All of these clicks go to onClick, which acts on the view id.
            heatView.setOnClickListener(this);
            followButton.setOnClickListener(this);
            followIcon.setOnClickListener(this);
            exitIcon.setOnClickListener(this);
            audienceView.setOnClickListener(this);
            roomNameView.setOnClickListener(this);
            exposureLayout.setOnClickListener(this);

            // The code detaches this listener whenever it sets the switch itself, so only a user
            // toggle opens the confirmation dialog.
            offlineSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onHide() {
        // rootView must already be set by bindView. Hiding the bar also stops the heat countdown,
        // clears the queued tips and hides the offline-space entry and the cover.
        rootView.setVisibility(View.GONE);
        if (heatCountdownTimer != null) {
            heatCountdownTimer.cancel();
        }
        // Clears the same queue that the event handlers below fill through addTip.
        TipsQueueManager.getInstance().reset();
        if(offlineSpaceLayout!=null){
            offlineSpaceLayout.setVisibility(View.GONE);
        }
        if(coverImage!=null){
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * 请求房间信息
     */
    private void requestRoomInfo() {
        // The response goes to handleRoomInfo. Failures and network errors do nothing, so the
        // previous name and stored state stay as they were.
        new GetPartyRoomInfoProtocol(getContext()).getPartyRoomInfo(LiveRoomConfig.getRoomId(), new NetworkCallback<PartyRoomInfoEntity>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleRoomInfo((PartyRoomInfoEntity) baseResponse);
            }

            @Override
            public void onFail(Integer code, String message) {

            }

            @Override
            public void onNetworkError() {

            }

            public void handleRoomInfo(PartyRoomInfoEntity infoEntity) {
                // The response can arrive after the activity is gone, and then no views are
                // touched.
                if (isActivityGone()) {
                    return;
                }
                // Drops a response for a room other than the current one. For example, if the
                // request was made for room 100 and the config now holds room 200, the method
                // returns here.
                if (infoEntity == null || infoEntity.getRoomId() != LiveRoomConfig.getRoomId()) {
                    return;
                }
                // The info is stored before the name event is posted, because the
                // PartyRoomNameChangedEvent handler reads the name back from PartyRoomState.
                PartyRoomState.setRoomInfo(infoEntity);
                if (infoEntity != null) {
                    roomNameView.setText(infoEntity.getRoomName());
                }
                EventBus2.getDefault().post(new PartyRoomNameChangedEvent());
                // The cover check runs only after the info is stored, because refreshRoomCover
                // reads the cover URL from PartyRoomState.
                refreshRoomCover();
            }

        });
    }

    /**
     * 获取房间封面
     */
    private void refreshRoomCover() {
        OfficeSpaceRequests.checkRoom(activity.getClass(), new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                // Any offRoom above 0 turns the floating flag on: 1 gives true, while 0 or a
                // negative value gives false. The SkinTipsEvent handler later reads this flag to
                // decide whether to show the offline-space entry.
                int offRoom = JsonHelper.getInt(response, "offRoom");
                boolean floatingEnabled = offRoom > 0;
                PartyRoomState.setFloatingEnabled(floatingEnabled);
                // The cover appears only when the floating flag and the app-level cover switch are
                // both on and room info has been stored. Otherwise the cover keeps its current
                // visibility.
                if (floatingEnabled && AppConstants.isOfflineRoomCoverEnabled()) {
                    PartyRoomInfoEntity infoEntity = PartyRoomState.getRoomInfo();
                    if (infoEntity != null) {
                        coverImage.setVisibility(View.VISIBLE);
                        ImageLoader.with(getContext())
                                .load(infoEntity.getRoomCover())
                                .centerCrop()
                                .placeholder(ResourceIds.DrawableRes.party_room_default_cover)
                                .into(coverImage);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String response) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * 获取关注关系
     */
    private void requestFollowState(final long roomId) {
        // Both failure callbacks show the not-followed state, so the follow button appears when
        // the check fails.
        new FollowCheckRequest().checkFollowing(roomId, new NetworkCallbacks.RequestCallback<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity data) {
                handleFollowEntity(data);
            }

            @Override
            public void onFail(Integer code, String response) {
                updateFollowState(false);
            }

            @Override
            public void onNetworkError() {
                updateFollowState(false);
            }

            public void handleFollowEntity(FollowEntity followEntity) {
                // If the star changed while the request was in flight, the bar shows not-followed
                // instead of the previous star's answer.
                if (roomId != LiveRoomConfig.getStarKugouId()) {
                    updateFollowState(false);
                    return;
                }
                if (followEntity != null) {
                    // An isFollow of 1 shows the followed icon. Any other value, or a null entity,
                    // shows the follow button.
                    updateFollowState(followEntity.isFollow == 1);
                } else {
                    updateFollowState(false);
                }
            }
        });
    }

    /**
     * 请求观展人数
     */
    private void requestAudienceNum() {
        // The count is not set here directly. It is posted as an AudienceNumEvent so that HTTP and
        // socket counts share one render path. Failures and network errors are ignored.
        new GetAudienceSizeProtocol(getContext()).getAudienceSize(LiveRoomConfig.getRoomId(), new NetworkCallbacks.RequestCallback2() {

            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // optInt gives 0 when the key is missing, so a response without size posts 0.
                    // A negative size posts nothing, and a parse error is only printed.
                    int size = jsonObject.optInt("size");
                    if (size >= 0) {
                        EventBus2.getDefault().post(new AudienceNumEvent(size));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer code, String response) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks that come too fast are dropped entirely, so neither the action nor the statistics
        // run.
        if (!ClickThrottle.canClick()) {
            return;
        }
        int id = view.getId();
        if (id == ResourceIds.IdRes.party_room_heat) {
            if (!PartyRoomState.isRoomInfoEmpty()) {
                // The heat message is sent only after room info has been stored. The click is
                // reported either way.
                sendMessage(obtainMessage(205319));
            }
            StatisticsReporter.onEvent(activity, StatisticsReporter.EVENT_PARTY_ROOM_HEAT_CLICK);
        } else if (id == ResourceIds.IdRes.party_room_follow_btn) {
            //follow
            StatisticsReporter.onEvent(activity, "fx_party_room_follow_btn_click", "1");
            // A user who is not logged in is sent to login and nothing is followed. The button
            // itself is not changed here; only updateFollowState changes it, after a follow check
            // or a FollowChangeEvent for this star.
            if (!UserSession.isLoggedIn()) {
                FanxingAppFacade.startLogin(getContext());
                return;
            }
            FollowHelper.follow(getContext(), LiveRoomConfig.getStarUserId(), false);
        } else if (id == ResourceIds.IdRes.party_room_followed_icon) {
            //unfollow
            showUnfollowConfirm();
        } else if (id == ResourceIds.IdRes.party_room_exit) {
            //exit
            StatisticsReporter.onEvent(activity, "fx_party_room_exit_btn_click", LiveRoomConfig.getStatisticsStarId(), PartyRoomState.isMicActive() ? "2" : "1");
            // The statistics report 2 when the mic is active and 1 otherwise. The delegate then
            // leaves through the host activity's back handling.
            FloatingLiveEventHelper.onEventExitRoom("3");
            getHostActivity().onBackPressed();
        } else if (id == ResourceIds.IdRes.party_room_audience) {
            //audience
            sendMessage(obtainMessage(205301));
            // The statistics report 1 for the mic host and 2 for anyone else.
            StatisticsReporter.onEvent(activity, "fx_party_room_online_user_click", LiveRoomConfig.getStatisticsStarId(), PartyRoomState.isMicHost() ? "1" : "2");
        } else if (id == ResourceIds.IdRes.party_room_name) {
            StatisticsReporter.onEvent(activity, StatisticsReporter.EVENT_PARTY_ROOM_NAME_CLICK);
            sendMessage(obtainObjectMessage(12024, 1));
        } else if (id == ResourceIds.IdRes.party_room_exposure_layout) {
            sendMessage(obtainMessage(205322));
        }

    }

    /**
     * 更新关注状态
     */
    private void updateFollowState(boolean followed) {
        // The flag is stored in LiveRoomConfig first, and then the views are animated to match it.
        LiveRoomConfig.setFollowed(followed);

        // The pivots are set at the centres of the 60x24 dp button and the 18x18 dp icon, so both
        // scale toward their middle. At a density of 3, the button's pivot is 90 px by 36 px.
        int followWidth = DisplayUtils.dip2px(getContext(), 60f);
        int followHeight = DisplayUtils.dip2px(getContext(), 24f);
        int closeWidth = DisplayUtils.dip2px(getContext(), 18f);
        int closeHeight = DisplayUtils.dip2px(getContext(), 18f);

        followButton.setPivotX(followWidth / 2f);
        followButton.setPivotY(followHeight / 2f);
        followIcon.setPivotX(closeWidth / 2f);
        followIcon.setPivotY(closeHeight / 2f);

        // When followed, the button scales and fades from 1 to 0 while the icon grows from 0 to 1,
        // all in parallel over 300 ms. The other branch plays the reverse.
        if (followed) {
            if (showAnimator == null) {
                ObjectAnimator hideScaleX = ObjectAnimator.ofFloat(followButton, "scaleX", 1f, 0f);
                ObjectAnimator hideScaleY = ObjectAnimator.ofFloat(followButton, "scaleY", 1f, 0f);
                ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(followButton, "alpha", 1f, 0f);
                ObjectAnimator showScaleX = ObjectAnimator.ofFloat(followIcon, "scaleX", 0f, 1f);
                ObjectAnimator showScaleY = ObjectAnimator.ofFloat(followIcon, "scaleY", 0f, 1f);
                ObjectAnimator showAlpha = ObjectAnimator.ofFloat(followIcon, "alpha", 0f, 1f);
                showAnimator = new AnimatorSet();
                showAnimator.setDuration(300);
                showAnimator.play(hideScaleX)
                        .with(hideScaleY)
                        .with(hideAlpha)
                        .with(showScaleX)
                        .with(showScaleY)
                        .with(showAlpha);
                // The icon is made visible at the start so it can grow in. The button becomes GONE
                // at the end, so it no longer takes space or clicks.
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        followIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        followButton.setVisibility(View.GONE);
                    }
                });
            }
            showAnimator.start();
        } else {
            if (hideAnimator == null) {
                ObjectAnimator showScaleX = ObjectAnimator.ofFloat(followButton, "scaleX", 0f, 1f);
                ObjectAnimator showScaleY = ObjectAnimator.ofFloat(followButton, "scaleY", 0f, 1f);
                ObjectAnimator showAlpha = ObjectAnimator.ofFloat(followButton, "alpha", 0f, 1f);
                ObjectAnimator hideScaleX = ObjectAnimator.ofFloat(followIcon, "scaleX", 1f, 0f);
                ObjectAnimator hideScaleY = ObjectAnimator.ofFloat(followIcon, "scaleY", 1f, 0f);
                ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(followIcon, "alpha", 1f, 0f);
                hideAnimator = new AnimatorSet();
                hideAnimator.setDuration(300);
                hideAnimator.play(showScaleX)
                        .with(showScaleY)
                        .with(showAlpha)
                        .with(hideScaleX)
                        .with(hideScaleY)
                        .with(hideAlpha);
                // This mirrors the listener above: the button is shown at the start and the icon
                // becomes GONE at the end.
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        followButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        followIcon.setVisibility(View.GONE);
                    }
                });
            }
            hideAnimator.start();
        }
    }

    /**
     * 关注改变
     */
    public void onEventMainThread(FollowChangeEvent event) {
        // The event is ignored when the viewer is the star, when the activity is gone, or when it
        // concerns another user. A followState of 1 means followed.
        if (event == null || LiveRoomConfig.isCurrentUserStar() || isActivityGone()) {
            return;
        }
        if (LiveRoomConfig.getStarUserId() != event.userId) {
            return;
        }
        updateFollowState(event.followState == 1);
    }

    /**
     * socket观展人数
     */
    @Override
    public void onSocketMessage(SocketMessage socketMessage) {
        if (socketMessage == null) {
            return;
        }
        // Messages for other rooms are dropped, because registration alone does not rule them out.
        if (socketMessage.roomId != LiveRoomConfig.getRoomId()) {
            return;
        }
        // Only cmd 304701 is handled. Its size sits inside a nested content object, so
        // {"content":{"size":12}} posts 12.
        if (socketMessage.cmd == 304701) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(socketMessage.content);
                JSONObject jsonContent = jsonObject.optJSONObject("content");
                if (jsonContent != null) {
                    int size = jsonContent.optInt("size");
                    if (size >= 0) {
                        EventBus2.getDefault().post(new AudienceNumEvent(size));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 观展人数
     */
    public void onEventMainThread(AudienceNumEvent event) {
        if (event == null) {
            return;
        }
        // Negative counts are skipped. NumberFormatUtils chooses how large counts are written.
        if (event.audienceNum >= 0) {
            audienceCountView.setText(NumberFormatUtils.formatCount(event.audienceNum));
            Logger.debug("PrAudienceNumEvent", "event.audienceNum:" + event.audienceNum);
        }
    }

    /**
     * 刷新房间信息
     */
    public void onEventMainThread(PartyRoomRefreshEvent event) {
        // The toast appears at once, before the new room info arrives.
        requestRoomInfo();
        FxToast.showByResId(getHostActivity(), ResourceIds.StringRes.party_room_refresh_tip);
    }

    /**
     * 更改房名
     */
    public void onEventMainThread(PartyRoomNameChangedEvent event) {
        if (isActivityGone()) {
            return;
        }
        // The name is read from PartyRoomState, which matches what handleRoomInfo last stored. The
        // null check covers events that arrive before bindView.
        if (PartyRoomState.getRoomInfo() != null && roomNameView != null) {
            roomNameView.setText(PartyRoomState.getRoomInfo().getRoomName());
        }
    }

     /**
     * 取消关注二次确认弹窗
     */
    private void showUnfollowConfirm() {
        // The unfollow and its statistics run from onCancelClick, while onOKClick only closes the
        // dialog. DialogUtil decides which button calls which of the two.
        DialogUtil.showConfirmDialog(activity, null, "取消关注后，将无法收到派对通知哦", "", "", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();

            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                FollowHelper.unfollow(getContext(), LiveRoomConfig.getStarUserId(), false);
                StatisticsReporter.onEvent(activity, "fx_party_room_follow_btn_click", "0");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes a showing tips popup, cancels the heat countdown and clears the tips queue.
        super.onDestroy();
        dismissTips();
        if (heatCountdownTimer != null) {
            heatCountdownTimer.cancel();
        }
        TipsQueueManager.getInstance().reset();
    }

    /**
     * 关闭tips
     */
    private void dismissTips() {
        // Dismissing the popup also runs its dismiss listener, which reports back to
        // TipsQueueManager.
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    /**
     * 展示tips
     */
    private void showGuideTips(int tipsType) {
        // Maps each tipsType to an anchor, a text, a vertical offset and an arrow position: 0 is
        // the room name, 1 the exposure entry, 2 the offline-space entry and 3 the heat view. Any
        // other type leaves the anchor null, so the popup is built but never shown.
        View tipsTargetView = null;
        int yOffset = 0;
        String content = "";
        float arrowLocate = 0.0f;
        if (tipsType == 0) {
            tipsTargetView = roomNameView;
            content = getResources().getString(ResourceIds.StringRes.party_room_skin_tips);
            // The negative offsets lift the bubble above its anchor: 8 dp for the name, 25 dp for
            // the two entries and 55 dp for the heat view.
            yOffset = -DisplayUtils.dip2px(getContext(), 8f);
            arrowLocate = 0.5f;
        } else if (tipsType == 1) {
            tipsTargetView = exposureLayout;
            content = "新增房间加热，吸引更多人进房";
            yOffset = -DisplayUtils.dip2px(getContext(), 25f);
            arrowLocate = 0.35f;
        } else if (tipsType == 2) {
            tipsTargetView = offlineSpaceLayout;
            content = getResources().getString(ResourceIds.StringRes.party_room_offline_space_tips);
            yOffset = -DisplayUtils.dip2px(getContext(), 25f);
            arrowLocate = 0.3f;
        } else if (tipsType == 3) {
            tipsTargetView = heatView;
            yOffset = -DisplayUtils.dip2px(getContext(), 55f);
            content = "快通知粉丝来为你捧场吧";
            arrowLocate = 0.5f;
        }
        if (tipsView != null) {
            tipsView.removeCallbacks(null);
        }
        // The arrow is 5 dp and the padding is 10 dp. arrowWidth is passed again to
        // showAtAnchorView so the popup lines up with the arrow.
        int arrowWidth = DisplayUtils.dip2px(getContext(), 5f);
        int horizontalPadding = DisplayUtils.dip2px(getContext(), 10f);
        tipsView = new EasyTipsViewV2(getHostActivity(),
                getResources().getColor(ResourceIds.ColorRes.party_room_tips_bg),
                0,
                arrowLocate,
                horizontalPadding,
                arrowWidth,
                horizontalPadding,
                horizontalPadding);
        tipsView.setTextColor(getResources().getColor(ResourceIds.ColorRes.party_room_tips_text));
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipsView.setText(content);
        final EasyPopupWindow popup = EasyPopupWindow.create()
                .setContentView(tipsView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .setBackgroundDimEnable(true)
                .attachTo(activity)
                .apply();
        tipsPopup = popup;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from a touch, the timer or dismissTips, is reported to
                // the queue.
                TipsQueueManager.getInstance().onTipsDismissed();
            }
        });
        // The timer closes the popup created in this call, not the tipsPopup field. A tip shown
        // later is therefore not closed by an earlier tip's timer.
        tipsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        }, 3000);

        popup.setContentView(tipsView);
        if (tipsTargetView != null) {
            popup.showAtAnchorView(tipsTargetView, yOffset, arrowWidth, 0);
        }
    }

    /**
     * 展示tips  邀请关注
     */
    public void onEventMainThread(InviteTipsEvent inviteTipsEvent) {
        // The stored flag is set before the type 3 tip is queued, so the tip is queued only once
        // while that flag stays set, and only when the app-level switch allows it.
        boolean isShown = (boolean) SpHelper.getValue(getContext(), "show_invite_tips", false);
        if (!isShown && AppConstants.isInviteTipsEnabled()) {
            SpHelper.putValue(getContext(), "show_invite_tips", true);
            TipsQueueManager.getInstance().addTip(3);
        }
    }

    /**
     * 显示状态栏，隐藏加热和后院入口
     */
    public void onEventMainThread(PartyRoomHideEvent partyRoomHideEvent) {
        // Skipped until the views are bound. Shows the status area in place of the exposure and
        // offline-space entries, and stops the heat countdown.
        if (stateLayout == null || exposureLayout == null || offlineSpaceLayout == null) {
            return;
        }
        stateLayout.setVisibility(View.VISIBLE);
        exposureLayout.setVisibility(View.GONE);
        offlineSpaceLayout.setVisibility(View.GONE);
        if (heatCountdownTimer != null) {
            heatCountdownTimer.cancel();
        }
    }

    /**
     * tips展示
     */
    public void onEventMainThread(TipsShowEvent tipsShowEvent) {
        // Shows the tip type that the event carries.
        showGuideTips(tipsShowEvent.getType());
    }

    /**
     * 引导tips 展示
     */
    public void onEventMainThread(SkinTipsEvent skinTipsEvent) throws JSONException {
        // Each first-time tip has its own stored flag: 0 is the skin tip, 1 the exposure tip and 2
        // the offline-space tip. The three layouts share one slot in the bar. The exposure block
        // shows exposureLayout, and then the floating block, when its flag is on, switches to
        // offlineSpaceLayout. So the offline space wins when both apply.
        if (stateLayout == null || exposureLayout == null) {
            return;
        }
        boolean isShowed = (boolean) SpHelper.getValue(getContext(), "key_is_showed_skin_tips", false);
        if (!isShowed) {
            TipsQueueManager.getInstance().addTip(0);
            SpHelper.putValue(getContext(), "key_is_showed_skin_tips", true);
        }
        if (AppConstants.isExposureRoomEnabled()) {
            boolean isShow = (boolean) SpHelper.getValue(getContext(), "exposure_room_tips", false);
            if (!isShow) {
                SpHelper.putValue(getContext(), "exposure_room_tips", true);
                TipsQueueManager.getInstance().addTip(1);
            }
            stateLayout.setVisibility(View.GONE);
            offlineSpaceLayout.setVisibility(View.GONE);
            exposureLayout.setVisibility(View.VISIBLE);
            //room status
            requestExposureStatus();
        }
        // This reads the flag that refreshRoomCover stored. If this event arrives first, the value
        // already held in PartyRoomState decides.
        if (PartyRoomState.getFloatingEnabled()) {
            boolean isShow = (boolean) SpHelper.getValue(getContext(), "key_is_showed_offline_space_tips", false);
            if (!isShow) {
                SpHelper.putValue(getContext(), "key_is_showed_offline_space_tips", true);
                TipsQueueManager.getInstance().addTip(2);
            }
            offlineSpaceLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            exposureLayout.setVisibility(View.GONE);
            //request offline status
            requestOfflineSpaceStatus();
        }
    }

    /**
     * 热力
     */
    public void onEventMainThread(HeatStatusEvent heatStatusEvent) {
        if (heatStatusEvent == null) {
            return;
        }
        // The status is always requested again. When heat has ended, the count, icon and progress
        // are cleared and the countdown is stopped at once, without waiting for the response.
        requestExposureStatus();
        if (heatStatusEvent.isHeatEnded()) {
            heatCountView.setText("");
            heatIcon.setImageDrawable(null);
            heatProgress.setProgress(0f);
            if (heatCountdownTimer != null) {
                heatCountdownTimer.cancel();
            }
        }
    }

    /**
     * 请求曝光状态
     */
    public void requestExposureStatus() {
        // A finishing countdown calls this method again, so the widget keeps refreshing itself
        // while the state is 1 or 2. The server message is shown as a toast on failure, and
        // network errors are ignored.
        PartyRoomProtocolManager.getExposureStatus(new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleExposure((PartyRoomExposureEntity) baseResponse);
            }

            @Override
            public void onFail(Integer code, String message) {
                FxToast.showMessage(getContext(), message);
            }

            @Override
            public void onNetworkError() {
            }

            public void handleExposure(PartyRoomExposureEntity dataEntity) {
                if (dataEntity == null || isActivityGone()) {
                    return;
                }
                // The image and the saturation are reset first, so an earlier animation or grey
                // filter does not carry into the new state.
                heatIcon.setImageDrawable(null);
                setHeatSaturation(1f);
                // 0 shows an orange background and empty progress. 1 plays the frame animation and
                // counts down the remaining exposure seconds. 2 and 3 are greyed, and only 2
                // counts down the seconds until exposure.
                switch (dataEntity.getExposeStat()) {
                    case 0:
                        heatCountView.setText("");
                        SkinViewHelper.setBackground(heatIcon, createHeatBackground("#FFAC00", ""));
                        heatProgress.setProgress(0f);
                        break;
                    case 1:
                        heatCountView.setText("");
                        AnimationDrawable animationDrawable = loadHeatAnimation();
                        if (animationDrawable != null) {
                            SkinViewHelper.setBackground(heatIcon, null);
                            heatIcon.setImageDrawable(animationDrawable);
                            // setOneShot(false) makes the frames loop until the image is replaced.
                            animationDrawable.setOneShot(false);
                            animationDrawable.start();
                        } else {
                            SkinViewHelper.setBackground(heatIcon, createHeatBackground("#FFAC00", ""));
                        }
                        startHeatCountdown(0, dataEntity);
                        break;
                    case 2:
                    case 3:
                        SkinViewHelper.setBackground(heatIcon, createHeatBackground("", ""));
                        setHeatSaturation(0f);
                        heatCountView.setText("");
                        heatProgress.setProgress(0f);
                        if (dataEntity.getExposeStat() == 2) {
                            startHeatCountdown(1, dataEntity);
                        }
                        break;

                }
            }

        }, activity.getClass());
    }

    /**
     * The filter applies to heatBackgroundIcon only. A saturation of 0 makes it greyscale, and 1
     * restores full colour.
     */
    private void setHeatSaturation(float saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        heatBackgroundIcon.setColorFilter(filter);
    }

    /**
     * 倒计时
     */
    private void startHeatCountdown(final int type, PartyRoomExposureEntity dataEntity) {
        // Cancelling first means only one timer ever drives heatProgress and calls
        // requestExposureStatus.
        if (heatCountdownTimer != null) {
            heatCountdownTimer.cancel();
        }
        // Type 0 counts down the remaining exposure seconds. Any other type counts down the
        // seconds until exposure.
        Integer seconds = 0;
        if (type == 0) {
            seconds = dataEntity.getRemainExposeSeconds();
        } else {
            seconds = dataEntity.getRemainSecondsToExpose();
        }
        // Seconds become int milliseconds, so 90 s gives 90000. Values above 2147483 s go past the
        // int range.
        final int millis = seconds * 1000;
        heatCountdownTimer = new CountdownTimer(millis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (type == 0) {
                    // Progress grows from 0 toward 1. With millis at 60000 and 15000 left, 1 -
                    // 15000/60000 = 0.75. The 1f forces float division.
                    float progress = 1 - (millisUntilFinished / (millis * 1f));
                    heatProgress.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // Finishing asks for the status again, and the response may start the next
                // countdown.
                requestExposureStatus();
            }
        };
        heatCountdownTimer.start();
    }

    /**
     * 创建背景
     */
    private Drawable createHeatBackground(String startColor, String endColor) {
        int[] colorsBg = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
        // A left-to-right two-stop gradient whose corners all use a 20 dp radius.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsBg);
        gradientDrawable.setCornerRadii(createCornerRadii(DisplayUtils.dip2px(getContext(), 20)));
        return gradientDrawable;
    }

    /**
     * 热力动画
     */
    private AnimationDrawable loadHeatAnimation() {
        try {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            DrawableCache dc = DrawableCache.getInstance(getContext());

            // With i running from 1 to 11, the format gives names ending in 001 through 011. There
            // are 11 frames at 100 ms each, so one loop lasts 1.1 s.
            for (int i = 1; i < 12; i++) {
                String resName = String.format("fx_partyroom_heatthetoom_an_heatingbg_0%02d", i);
                Drawable frame = dc.getDrawable(resName);
                if (frame != null) {
                    animationDrawable.addFrame(frame, 100);
                } else {
                    Logger.error("", "");
                    // One missing frame, like any exception, returns null, and the caller then
                    // uses the gradient background.
                    return null;
                }
            }
            return animationDrawable;
        } catch (Exception e) {
            // 帧加载失败时不播放动画
            return null;
        }
    }

    /**
     * 后院状态请求
     */
    private void requestOfflineSpaceStatus() throws JSONException {
        OfficeSpaceRequests.getOpenStatus(new RequestCallback2() {

            @Override
            public void onSuccess(String response) {
                if (isActivityGone()) {
                    return;
                }
                // Status 1 turns the switch on and 2 turns it off. Any other value hides the
                // offline entry and shows the status area instead.
                int status = JsonHelper.getInt(response, "status");
                // The listener is detached while the server state is applied, so setChecked does
                // not open the confirmation dialog.
                offlineSwitch.setOnCheckedChangeListener(null);
                if (status == 1) {
                    offlineSwitch.setChecked(true);
                    offlineStatusView.setText("");
                } else if (status == 2) {
                    offlineSwitch.setChecked(false);
                    offlineStatusView.setText("");
                } else {
                    offlineSpaceLayout.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.VISIBLE);
                }
                offlineSwitch.setOnCheckedChangeListener(PartyRoomDelegate.this);
            }

            @Override
            public void onFail(Integer code, String response) {

            }

            @Override
            public void onNetworkError() {

            }

        }, getHostActivity().getClass());
    }

    /**
     * 后院开关确认弹窗
     */
    private void showOfflineSpaceDialog(final boolean open) {
        // This runs after the user flipped the switch, so the switch already shows the state being
        // asked for. Confirming sends 1 to open or 2 to close.
        String content = open ? "打开后允许用户进入你的后院" : "关闭后用户将无法进入你的后院";

        DialogUtil.showDialog(getContext(), "", content, "", "", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(final DialogInterface dialog) {
                OfficeSpaceRequests.updateOpenStatus(open ? 1 : 2, new RequestCallback2() {
                    @Override
                    public void onSuccess(String s) {
                        if (isActivityGone()) {
                            return;
                        }
                        // The dialog stays open while the request runs. It is closed by the
                        // success or failure response, and success after the activity is gone
                        // returns first.
                        dialog.dismiss();
                        offlineStatusView.setText(open ? "" : "");
                        String msg = open ? "" : "";
                        FxToast.show(getContext(), msg, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onFail(Integer code, String response) {
                        dialog.dismiss();
                        // A failed request puts the switch back to its earlier state with the
                        // listener detached, so no second dialog appears.
                        offlineSwitch.setOnCheckedChangeListener(null);
                        offlineSwitch.setChecked(!open);
                        offlineSwitch.setOnCheckedChangeListener(PartyRoomDelegate.this);
                        if (TextUtils.isEmpty(response)) {
                            FxToast.show(getContext(), "", Toast.LENGTH_LONG);
                        } else {
                            FxToast.show(getContext(), response, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error reverts the switch the same way. It leaves the dialog to
                        // the user.
                        offlineSwitch.setOnCheckedChangeListener(null);
                        offlineSwitch.setChecked(!open);
                        offlineSwitch.setOnCheckedChangeListener(PartyRoomDelegate.this);
                        FxToast.show(getContext(), "", Toast.LENGTH_LONG);
                    }
                }, getHostActivity().getClass());
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                // Cancelling also reverts the switch quietly.
                offlineSwitch.setOnCheckedChangeListener(null);
                offlineSwitch.setChecked(!open);
                offlineSwitch.setOnCheckedChangeListener(PartyRoomDelegate.this);
            }
        }).setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the offline switch is handled, and isChecked is the new state the user asked for.
        if (id == ResourceIds.IdRes.party_room_offline_switch) {
            showOfflineSpaceDialog(isChecked);
        }
    }

    /**
     * GradientDrawable takes eight values, an x/y radius pair for each corner, starting at the
     * top-left and going clockwise. All of them are equal here; 20 dp at a density of 3 gives 60f
     * for each.
     */
    public float[] createCornerRadii(int radiusSize) {
        float cornerRadius = radiusSize;
        return new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    }

}
