package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.AutoFollowHelper;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.BookProgramProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.CancelBookProgramProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.AppJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatAssistHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.AutoFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ChatInsertEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameStatus;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileExt;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SendRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatScrollEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.guide.download.entity.AppDownloadInfo;

/**
 * 直播间聊天区代理（手机直播观众端）
 */
public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener,
        LiveRoomListenerF, PageReadyListener, LiveRoomLifecycleListener,
        LiveRoomCommonListener, LiveRoomMediaListener, SuspendWidgetDelegate.ChatPanelListener, ChatViewHolders.OnGiftClickListener, ChatViewHolders.OnFollowListener, ChatViewHolders.OnSendListener, ChatViewHolders.OnTipListener, ChatViewHolders.OnAvatarClickListener, ChatViewHolders.OnChatActionListener, ChatViewHolders.OnRoomJumpListener, ChatViewHolders.OnNoticeListener, ChatViewHolders.OnShareListener, ChatViewHolders.OnLoginListener, ChatViewHolders.OnMessageListener, MobileMsgManager, MobileMsgManager.Callback, MobileSocketListener {
    private RelativeLayout chatLayout;
    public ChatRoomHelper viewerHelper;
    private ChatAssistHelper chatHelper;
    private ChatExtraDelegate chatHelper2;
    private ChatRecyclerView chatRecyclerView;
    private ValueAnimator hideSmallAnimator;
    private ValueAnimator animator;
    private ValueAnimator fadeShowAnimator;
    private ValueAnimator alphaAnimator;
    private ImageView foldButton;
    private int pendingCount;
    private Gson gson;
    private ChatViewHolders chatAdapter;
    public long lastMsgTime = 0L;
    /**
     * Shared by booking and cancelling, so only one such request is in flight at a time.
     */
    private boolean bookingInProgress = false;
    private boolean chatListShown;
    private boolean isChatInitialized = false;
    /**
     * Last H5 height received in a GameStatus, 0 until one arrives.
     */
    private int bannerHeight = 0;
    private boolean fadeDisabled = false;
    private int screenHeight;
    private int baseChatHeight;

    private boolean artPkSeatShown = false;
    private boolean gamePkOnTop = false;
    private int chatTopOffset;
    /**
     * Written by all three offset animators; the last update wins.
     */
    private int animatedOffset = 0;

    @Override
    public void onReceiveAward(String awardId) {
        // Only non-empty ids are forwarded, under the bundle key "awardId" of message 750.
        if (awardId != null && !TextUtils.isEmpty(awardId)) {
            Bundle bundle = new Bundle();
            bundle.putString("awardId", awardId);
            Message message = createMessage(750);
            message.setData(bundle);
            sendDelegateMessage(message);
        }
    }

    @Override
    public void onRedPacketClick(View view, int position, SendRedPacketMsg msg) {
        sendDelegateMessage(createMessage(13005, msg));
    }

    @Override
    public void onNoteMoreDataClick(boolean singerNote) {
        if (singerNote) {
            boolean isQualifiedSinger = false;
            SingerInfoEntity singerInfo = LiveRoomConfig.getSingerInfo();
            if (singerInfo != null) {
                SingerExtEntity singerExt = singerInfo.singerExt;
                if (singerExt != null && singerExt.isSinger() && StarHelper.isHighSingerLevel(singerExt.getLevel())) {
                    isQualifiedSinger = true;
                }
            }
            // Only a singer whose ext passes isSinger and isHighSingerLevel gets the web intro
            // dialog.
            if (isQualifiedSinger) {
                showSingerIntroDialog();
            } else if (!LiveRoomConfig.isSingerIntroHidden()) {
                // The message is handled synchronously by calling hostHandler.handleMessage
                // directly, not posted to the queue.
                Message message = Message.obtain();
                message.what = 9005;
                this.hostHandler.handleMessage(message);
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx3_liveroom_singer_intro_click.getKey());
            }
            // This is counted for every singer-note click, whichever branch ran.
            StatisticsReporter.onEvent(this.hostContext, FAStatisticsKey.fx_4970_room_chat_singernote_moredata_click.getKey());
            return;
        }
        // A non-singer note opens the star's profile page.
        FanxingAppFacade.showUserInfo(getContext(), LiveRoomConfig.getStarKugouId(), 3);
        StatisticsReporter.onEvent(this.hostContext, FAStatisticsKey.fx_4970_room_chat_anchornote_moredata_click.getKey());
        StatisticsReporter.onEvent(this.hostContext, FAStatisticsKey.fx_4970_room_chat_anchornote_moredata_personalpage_entry.getKey());
    }

    private void showSingerIntroDialog() {
        WebDialogParams defaultParams = WebDialogParams.getDefaultParams(getContext(), false);
        // The dialog is full-screen: width and height take the whole screen size.
        defaultParams.display = 1;
        defaultParams.width = DisplayUtils.getScreenWidth(getContext());
        defaultParams.height = DisplayUtils.getScreenHeight(getContext());
        String url = FxConfigManager.getInstance().getConfig(ApiPaths.SINGER_INTRO_URL);
        Logger.debug("kvt", "ChatDelegate: showSingerIntroWebDialog: configUrl=" + url);
        // An empty config value falls back to the built-in path under the web base URL.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getWebBaseUrl() + "/cterm/newSingerLevel/m/views/index.html";
        }
        Logger.debug("kvt", "ChatDelegate: showSingerIntroWebDialog: url=" + url);
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, defaultParams));
    }

    @Override
    public void onPkAdditionClick(String str, boolean flag) {
        Activity activity = getHostActivity();
        // Does nothing inside the Fanxing app itself, without an activity, or when ClickThrottle
        // rejects a quick repeat click.
        if (AdapterProvider.isFanxingApp() || activity == null || !ClickThrottle.isClickAllowed()) {
            return;
        }
        // With no entrance intent, a download message carrying AppDownloadInfo is sent. Otherwise
        // the app is opened into this room with source pkAddition.
        if (FanxingAppFacade.getFxEntranceIntent(activity) == null) {
            sendDelegateMessage(createMessage(999, 1, 1, new AppDownloadInfo(str, "5")));
        } else {
            AppJumpHelper.jump(activity, "action=openLive&roomId=" + LiveRoomConfig.getRoomId() + "&source=pkAddition");
            sendDelegateMessage(createMessage(653, Integer.valueOf(6)));
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_live_pk_addition_download_toapp.getKey());
        }
    }

    public void onEventMainThread(ChatInsertEvent event) {
        addChatMessage(event.getMessage());
    }

    public void onEventMainThread(AutoFollowEvent event) {
        if (event != null && event.shouldFollow) {
            trackChatListFollow();
        }
    }

    /**
     * 获取节目单信息
     */
    private void requestProgramInfo() {
        new ProgramInfoProtocol(getHostActivity()).request(LiveRoomConfig.getRoomId(), UserSession.getKugouId(), new EntityCallback() {
            public void handleProgramInfo(ProgramInfoEntity e) {
                // Only entities with a positive program id become a chat message. Failures and
                // network errors are ignored.
                if (e != null && e.getProgramId() > 0) {
                    addChatMessage(new ProgramInfoMsg(e));
                }
            }
            @Override
            public void onSuccess(BaseResponse response) {
                handleProgramInfo((ProgramInfoEntity) response);
            }
            @Override
            public void onFail(Integer code, String msg) {
            }
            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * 预约节目
     */
    private void bookProgram(final ProgramInfoMsg msg) {
        // Login is checked first, so a logged-out user goes to login even when msg is null.
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin((Context) getHostActivity());
            return;
        }

        if (msg == null || msg.getProgramInfoEntity() == null) {
            return;
        }

        // 检查节目是否已经开始，如果开始了则不允许预约
        if (System.currentTimeMillis() > msg.getProgramInfoEntity().getStartTime() * 1000L) {
            // The start time is in seconds and is scaled to milliseconds before comparing with the
            // clock. The 1000L literal makes the product a long, so a start time of 100 becomes
            // 100000 ms with no int overflow. Once the clock is past it, booking is refused.
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programAlreadyStarted);
            return;
        }

        // This flag is shared with cancelBookProgram, so a pending booking also blocks a cancel,
        // and the reverse.
        if (bookingInProgress) {
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookPending);
            return;
        }

        // The flag is set only after every guard has passed, so an early return never leaves it
        // set. Each of the three callbacks clears it.
        bookingInProgress = true;
        final ProgramInfoEntity programInfo = msg.getProgramInfoEntity();
        new BookProgramProtocol(getHostActivity()).request(UserSession.getKugouId(), programInfo.getProgramId(), new StringCallback() {
            @Override
            public void onSuccess(String json) {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookSuccess);
                // Marks the shared entity as booked and redraws the list, so the program row shows
                // its new state without another request.
                programInfo.setBookStatus(1);
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                bookingInProgress = false;
                // The server's message is shown when present; otherwise the generic failure string
                // is used.
                String msg = errorMsg;
                if (TextUtils.isEmpty(msg)) {
                    msg = getHostActivity().getString(ResourceIds.StringRes.programBookFailed);
                }
                FxToast.show(getHostActivity(), msg);
            }
            @Override
            public void onNetworkError() {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookFailed);
            }
        });
    }

    /**
     * 取消预约节目
     */
    private void cancelBookProgram(final ProgramInfoMsg msg) {
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin((Context) getHostActivity());
            return;
        }

        if (msg == null || msg.getProgramInfoEntity() == null) {
            return;
        }

        // 检查节目是否已经开始，如果开始了则不允许取消预约
        if (System.currentTimeMillis() > msg.getProgramInfoEntity().getStartTime() * 1000L) {
            // Same seconds-to-milliseconds check as in bookProgram: a program that has started
            // cannot be cancelled either.
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programAlreadyStarted);
            return;
        }

        if (bookingInProgress) {
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelPending);
            return;
        }

        bookingInProgress = true;
        final ProgramInfoEntity programInfo = msg.getProgramInfoEntity();
        new CancelBookProgramProtocol(getHostActivity()).request(UserSession.getKugouId(), programInfo.getProgramId(), new StringCallback() {
            @Override
            public void onSuccess(String json) {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelSuccess);
                programInfo.setBookStatus(0);
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                bookingInProgress = false;
                String msg = errorMsg;
                if (TextUtils.isEmpty(msg)) {
                    msg = getHostActivity().getString(ResourceIds.StringRes.programCancelFailed);
                }
                FxToast.show(getHostActivity(), msg);
            }
            @Override
            public void onNetworkError() {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelFailed);
            }
        });
    }

    /**
     * 隐藏聊天区域
     */
    public void hideChatLayout() {
        if (chatLayout != null) {
            // INVISIBLE keeps the layout's space, so surrounding views do not shift while it is
            // hidden.
            chatLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示聊天区域
     */
    public void showChatLayout() {
        if (chatLayout != null) {
            chatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按聊天列表的关注来源自动关注主播
     */
    private void trackChatListFollow() {
        long userId = LiveRoomConfig.getStarKugouId();
        boolean isAnchor = LiveRoomConfig.isStarFollowed();
        // Each source is checked independently, so more than one follow call can be made in one
        // pass.
        if (AutoFollowHelper.shouldAutoFollow("chat_list_fl", userId, isAnchor)) {
            followFromChatList(userId, true, "chat_list_fl");
        }
        if (AutoFollowHelper.shouldAutoFollow("chat_list_btn", userId, isAnchor)) {
            followFromChatList(userId, true, "chat_list_btn");
        }
        // 官频主播
        if (LiveRoomConfig.isOfficialChannelMode() && AutoFollowHelper.shouldAutoFollow("chat_list_btn", userId, OfficialChannelManager.isOfficialStarFollowed())) {
            // Follows the official star, whose own followed state decides eligibility.
            followFromChatList(OfficialChannelManager.getOfficialStarKugouId(), true, "chat_list_btn");
        }
    }

    /**
     * 从聊天列表关注
     */
    private void followFromChatList(long targetId, boolean isLongClick, String source) {
        FollowParamP3Extend extend = new FollowParamP3Extend();
        FollowParam param = new FollowParam();
        param.setSource(source);
        param.setRoomRecomJson(FollowBiHelper.getBiKey());
        param.setBiP3(FollowBiHelper.buildFollowBiJson(extend));
        // isLongClick is passed on as the auto-follow flag.
        param.setAutoFollow(isLongClick);
        param.setFxFollowBiP3Entity(new FxFollowBiP3Entity(targetId));
        FollowHelper.followWithParam(this.hostContext, targetId, true, param);
    }

    /**
     * 处理指定样式的铭牌
     */
    public void handleNameplate(CommonNameplate nameplate) {
        // nameplate must not be null. Only the default style id is handled.
        if (NameplateHelper.defaultStyleId == nameplate.id) {
            // 官频模式下不处理
            if (LiveRoomConfig.isOfficialChannelMode()) {
                return;
            }
            // An empty extendId is sent as 0; otherwise it is parsed with NumberFormatUtils.
            sendDelegateMessage(createMessage(5001, 1, !TextUtils.isEmpty(nameplate.extendId) ? NumberFormatUtils.toInt(nameplate.extendId) : 0, Integer.valueOf(1)));
        }
    }

    public void postViewerEvent(int event) {
        EventBus2.getDefault().post(new ViewerEvent(event));
        // Scrolls to the newest message after every viewer event.
        scrollToBottom();
    }

    @Override
    public void onUserEnter(long userId, long kugouId, int richLevel, String nickname, String extJson, byte[] extBytes) {
        // Entries with a non-positive id are ignored.
        if (userId <= 0 || kugouId <= 0) {
            return;
        }
        // Entries that arrive while the root view is partly transparent are dropped, not queued.
        if (rootView.getAlpha() < 1) {
            return;
        }
        MobileViewerEntity entity = new MobileViewerEntity();
        entity.userId = userId;
        entity.kugouId = kugouId;
        entity.richLevel = richLevel;
        entity.nickName = nickname;
        entity.from = 2;

        MobileExt ext;
        // The binary ext takes precedence; the JSON is parsed only when no bytes came.
        if (extBytes != null) {
            ext = MobileExt.parse(extBytes);
        } else {
            ext = MobileExt.parse(extJson);
        }
        String ckId = "";
        String ckImg = "";
        if (ext != null) {
            entity.isAdmin = ext.isAdmin();
            entity.userLogo = ext.getUserLogo();
            ckId = ext.getCKId();
            ckImg = ext.getCKImg();
        }
        // userId、kugouId 均为 1 且财富等级为 0 时，带上 CK 信息
        if (userId == 1 && kugouId == 1 && richLevel == 0 && !TextUtils.isEmpty(ckId)) {
            // Only ckId must be non-empty; ckImg is copied even when empty.
            entity.ckid = ckId;
            entity.ckimg = ckImg;
        }

        sendDelegateMessage(createMessage(4000, entity));
    }

    public void onEventMainThread(ChatUpdateEvent event) {
        sendDelegateMessage(createMessage(300));
    }

    /**
     * 竞技PK席位展示/撤掉时，调整聊天区域
     */
    public void onEventMainThread(PkAdditionEvent event) {
        if (isHostInvalid() || chatLayout == null) return;
        Logger.debug("pjr-chat", "PK\u5ea7\u4f4d\u5c55\u793a\u51fa\u6765\uff0c\u8c03\u6574\u804a\u5929\u533a...");
        artPkSeatShown = event.show;
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
        scrollToBottomIfAllowed();
    }

    /**
     * H5 高度或状态变化时，调整聊天区域
     *
     * @param status 当前H5的状态
     */
    public void onEventMainThread(GameStatus status) {
        if (isHostInvalid() || chatLayout == null) {
            return;
        }
        // Relayout happens only when the height or the enabled flag differs from the last recorded
        // values, so repeated identical statuses do nothing.
        if (status != null && (status.level != bannerHeight || status.enabled != gamePkOnTop)) {
            // When both the old and new heights are 0, the event is dropped. A change in enabled
            // alone is then not recorded, and gamePkOnTop keeps its old value.
            if (status.level == 0 && bannerHeight == 0) {
                return;
            }
            Logger.debug("ChatDelegate", "H5\u9ad8\u5ea6\u53d8\u5316\uff0c\u8c03\u6574\u804a\u5929\u533a...offset = " + status.level);
            gamePkOnTop = status.enabled;
            bannerHeight = status.level;
            updateLayoutHeight(!LiveRoomConfig.isLandscape());
            scrollToBottomIfAllowed();
        }
    }

    public void onEventMainThread(ChatScrollEvent event) {
        scrollToBottom();
    }

    /**
     * 聊天列表偏移从 0 动画到 25dp
     */
    private void animateShowSmall() {
        if (isHostInvalid()) {
            return;
        }
        // Created once and reused. The 25dp end value is converted with the context available at
        // first use.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(hostContext, 25.0F));
            animator.setDuration(150L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the offset and invalidates the list so it redraws with it.
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // All three offset animators write animatedOffset. Ending the hide animator first makes it
        // jump to 0, so it cannot overwrite the offset while this one runs.
        if (hideSmallAnimator != null && hideSmallAnimator.isRunning()) {
            hideSmallAnimator.end();
        }
        animator.start();
    }

    /**
     * 聊天列表偏移从 0 动画到 40dp
     */
    private void animateShowLarge() {
        if (isHostInvalid()) {
            return;
        }
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(hostContext, 40.0F));
            alphaAnimator.setDuration(150L);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Only fadeShowAnimator is ended before this one starts.
        if (fadeShowAnimator != null && fadeShowAnimator.isRunning()) {
            fadeShowAnimator.end();
        }
        alphaAnimator.start();
    }

    /**
     * 聊天列表偏移从 25dp 动画回 0
     */
    private void animateHideSmall() {
        if (isHostInvalid()) {
            return;
        }
        if (hideSmallAnimator == null) {
            hideSmallAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(hostContext, 25.0F), 0);
            hideSmallAnimator.setDuration(150L);
            hideSmallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Mirrors animateShowSmall: the show animator is ended so the two never alternate writes
        // to animatedOffset.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        hideSmallAnimator.start();
    }

}
