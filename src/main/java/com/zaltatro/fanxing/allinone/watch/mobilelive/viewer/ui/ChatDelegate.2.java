package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventCenter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.chat.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardMsgListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ViewerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomLayoutListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomModeListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomStatus;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomStateObserver;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomPanelDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.MobileViewerPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.MobileChatAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomTimerManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileSocketListener;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ChatDelegate extends BaseMediaDelegate implements SocketCallback, RoomEventListener, RoomLayoutListener,
        RoomModeListener, RoomStateObserver, MediaEventListener, RoomPanelDelegate.Callback,
        MobileChatAdapter.OnTipListener, MobileChatAdapter.OnFollowListener, MobileChatAdapter.OnSendListener,
        MobileChatAdapter.OnGiftClickListener, MobileChatAdapter.OnAvatarClickListener,
        MobileChatAdapter.OnMessageListener, MobileChatAdapter.OnRoomJumpListener,
        MobileChatAdapter.OnNoticeListener, MobileChatAdapter.OnShareListener, MobileChatAdapter.OnLoginListener,
        MobileChatAdapter.OnMessageCallback,
        MobileSocketListener, MobileSocketListener.MessageListener, MobileMsgManager {

    private static List<Long> cachedIds = new ArrayList<>();

    private Gson gson;
    private ChatRecyclerView chatRecyclerView;
    private MobileChatAdapter chatAdapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private View bottomView;
    private FixLinearLayoutManager layoutManager;
    private RelativeLayout chatLayout;
    public long lastMsgTime = 0L;
    private int bannerHeight = 0;
    private com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper commonHelper;
    private View anchorView;
    public com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper viewerHelper;
    private boolean chatListShown;
    private ValueAnimator animator;
    private int screenHeight;
    private int videoWidth;
    private int sideMargin;

    private boolean fadeDisabled = false;

    private boolean artPkSeatShown = false;

    private boolean gamePkOnTop = false;

    private int chatMode;

    private LiveRoomType roomType;
    private Queue<MobileFollowMsg> followMsgQueue;
    private final ChatMsgQueueHelper eventHelper;

    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper bubbleHelper;

    private int pendingCount;
    /**
     * True while the new-message tip has been shown by scrolling. Reset once the last item is
     * visible.
     */
    private boolean chatInputShowing;

    private void resetChatLayout() {
        // Compact layout keeps its own sizing. Otherwise the params are changed in place with no
        // setLayoutParams call.
        if (isCompactLayout()) return;
        ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        relativeLayoutParams.topMargin = DisplayUtils.dip2px(context, 10.0F);
        relativeLayoutParams.addRule(6, -1);
        relativeLayoutParams.addRule(3, -1);
    }

    private void updateRightMargin(boolean allow) {
        // false makes this a no-op and leaves the current margin.
        if (!allow) {
            return;
        }
        // Right margin in dp: 84 normally, 0 in compact mode. It is converted to pixels below.
        int margin = 84;
        if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.isCompactMode()) {
            margin = 0;
        }

        if (chatLayout != null)
            if (chatLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) chatLayout.getLayoutParams();
                marginParams.rightMargin = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), margin);
                chatLayout.setLayoutParams(marginParams);
            }
    }

    private void initChatView(View rootView) {
        // Stored first because updateLayoutHeight and initLayoutWatcher below both read it.
        anchorView = rootView;
        chatLayout = (RelativeLayout) rootView.findViewById(R.id.fa_mobile_chat_container);
        ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
        // Verb 2 is RelativeLayout ABOVE. The list sits above whichever bottom bar layout is in
        // use.
        if (LiveRoomStatus.isNewBottomLayout()) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(2, R.id.fa_mobile_bottom_bar_new);
        } else {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(2, R.id.fa_mobile_bottom_bar);
        }

        updateRightMargin(true);
        // Landscape passes false and skips the isTop branch of applyChatHeight.
        updateLayoutHeight(!LiveRoomStatus.isLandscapeMode());
        initLayoutWatcher();

        bottomView = rootView.findViewById(R.id.fa_mobile_chat_new_msg_tip);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
                v.setVisibility(View.GONE);
            }
        });

        chatRecyclerView = (ChatRecyclerView) rootView.findViewById(R.id.fa_mobile_chat_list);
        // Adapter content changes do not resize the RecyclerView itself.
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        chatRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(false);
        layoutManager.setDebugTag("MobileLive#ChatDelegate#RecyclerView");
        chatRecyclerView.setLayoutManager(layoutManager);

        itemDecoration = new ChatFadeDecoration();
        chatRecyclerView.addItemDecoration(itemDecoration);

        chatAdapter = new MobileChatAdapter(context, null, roomType);
        chatAdapter.setChatIconVisible(canShowChatIcon(LiveRoomStatus.isLandscapeMode()));
        chatAdapter.setOnMessageListener(this);
        chatAdapter.setMessageListener(this);
        chatAdapter.setMsgManagerListener(this);
        chatAdapter.setOnGiftClickListener(this);
        chatAdapter.setOnAvatarClickListener(this);
        chatAdapter.setOnShareListener(this);
        chatAdapter.setOnNoticeListener(this);
        chatAdapter.setOnLoginListener(this);
        chatAdapter.setOnMessageCallback(this);
        chatAdapter.setOnSendListener(this);
        chatAdapter.setOnFollowListener(this);
        chatAdapter.setOnTipListener(this);
        chatAdapter.setChatMessageFilter(new ChatMessageFilter() {
            @Override
            public void filter(String text) {
                // ClickThrottle drops repeated taps inside its window. The other tap handlers here
                // use it the same way.
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                Message msg = MessageFactory.obtainMessage(8009);
                msg.obj = text;
                msg.arg1 = 2;
                showTeamApplyDialog(msg);
            }
        });
        chatAdapter.setOnPanelClickListener(new MobileViewerPanel.OnPanelClickListener() {
            @Override
            public void onPanelClick(MobileViewerPanel panel) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                if (AdapterProvider.isAppTypeOne()) {
                    long kugouId = LiveRoomStatus.getStarKugouId();
                    // A star Kugou id of 0 or less gives no target, so nothing opens.
                    if (kugouId <= 0) return;
                    FanxingAppFacade.showUserInfo(getActivity(), kugouId, 1);
                } else {
                    FanxingAppFacade.startMainFrameSVPage(getActivity());
                }
            }
        });
        chatAdapter.setGuardMsgListener(new GuardMsgListener() {
            @Override
            public void onGuardMessage(GuardMsg guardMsg) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                // Jumps only for a guard message sent by someone else, or when no user is logged
                // in (id 0 or less).
                if (guardMsg != null && guardMsg.content != null && (!TextUtils.equals(guardMsg.content.userid, String.valueOf
                        (UserSession.getUserId())) || UserSession.getUserId() <= 0)) {
                    GuardJumpHepler.jumpToGuardPage(RoomStateHelper.isPureLiveRoom(), context,
                            String.valueOf(LiveRoomStatus.getRoomId()),
                            String.valueOf(LiveRoomStatus.getStarId()),
                            String.valueOf(LiveRoomStatus.getStarKugouId()),
                            LiveRoomStatus.getGuardSource(),
                            LiveRoomStatus.getLiveRoomType() == LiveRoomType.PC ? "normal" : "mobile", !guardMsg.isBigGuard, true);
                }
            }
        });
        chatAdapter.setOnChatMsgClickListener(new MobileChatAdapter.OnChatMsgClickListener() {
            @Override
            public void onChatMsgClick(MobileChatMsg entity, int chatMsgIndex) {
                if (entity != null && entity.content != null) {
                    ViewerEntity viewerEntity = new ViewerEntity();
                    viewerEntity.nickName = entity.content.sendername;
                    viewerEntity.kugouId = entity.content.senderkugouid;
                    viewerEntity.chatMsgIndex = chatMsgIndex;
                    viewerEntity.consumeTime = entity.content.consumeTime;
                    showTeamApplyDialog(MessageFactory.createMessage(205289, viewerEntity));
                }
            }
        });
        chatAdapter.setOnRoomJumpListener(this);
        chatAdapter.setOnUrlClickListener(new MobileChatAdapter.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomStatus.isPortraitLive());
                // Forces display to 1, whatever parseParamsByUrl returned.
                params.display = 1;
                EventCenter.getDefault().post(new GetCommonWebUrlEvent(url, params));
            }

            @Override
            public void onUrlClickFallback() {
                showTeamApplyDialog(MessageFactory.obtainMessage(400025));
            }
        });
        chatRecyclerView.setAdapter(chatAdapter);

        bubbleHelper = new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper(context, false);
        bubbleHelper.startHeartbeat();

        // No item animator, so inserts and changes appear without animation.
        chatRecyclerView.setItemAnimator(null);
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                Logger.d("wdw-chat", "lastVisibleItemPosition=" + lastVisibleItemPosition + ",count = " + layoutManager.getItemCount());
                // With an empty list, findLastVisibleItemPosition returns NO_POSITION (-1). That
                // equals count - 1, so the tip stays hidden.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    chatInputShowing = false;
                    bottomView.setVisibility(View.GONE);
                } else if (lastVisibleItemPosition < layoutManager.getItemCount() - 1 && !chatInputShowing) {
                    if (dy < 0 || sideMargin < 25) {
                        chatInputShowing = true;
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The room timer is paused while dragging or settling and restarted once the list
                // is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //静止状态
                    RoomTimerManager.getInstance().setPaused(false);
                    RoomTimerManager.getInstance().startTimer();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //滑动状态
                    RoomTimerManager.getInstance().setPaused(true);
                    RoomTimerManager.getInstance().stopTimer();
                }
            }
        });
    }

    private void initLayoutWatcher() {
        // Needs anchorView, so initChatView assigns it before calling this.
        if (anchorView != null) {
            commonHelper = new com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper();
            commonHelper.attach(anchorView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: the helper detaches after the first global layout, so the height
                    // comes from the first real measurement only. Taking the longer side makes it
                    // independent of orientation.
                    updateChatHeight(Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth()));
                    commonHelper.detach();
                }
            });
        }
    }

    /**
     * Collapsed ratio unless expand mode is both enabled and currently active.
     */
    public void updateLayoutHeight(boolean isTop) {
        float heightRatio = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.getCollapsedHeight();
        if (LiveRoomStatus.isExpandModeEnabled() && LiveRoomStatus.isInExpandMode()) {
            heightRatio = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.getExpandedHeight();
        }

        applyChatHeight(isTop, heightRatio);
    }

    /**
     * heightRatio is only used by the isTop branch when fading is enabled.
     */
    public void applyChatHeight(boolean isTop, float heightRatio) {
        if (chatLayout == null) return;
        // Portrait live rooms ignore isTop and the ratio and always expand.
        if (LiveRoomStatus.isPortraitLive()) {
            expandChatLayout();
        } else if (isTop) {
            if (!fadeDisabled) {
                // The params are changed in place with no setLayoutParams call, so the new height
                // shows on the next layout pass.
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();

                int height = 0;
                if (anchorView != null) {
                    height = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (height > 0) {
                    height = Math.max(height, DisplayUtils.getScreenWidth((Context) getActivity()));
                }
                // Short side of the screen, whatever the orientation.
                int screenSize = Math.min(DisplayUtils.getScreenWidth((Context) getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                // Same long-side rule as below: a measured size of 0 falls back to max(status bar
                // height, screen width).
                layoutParams.height = computeChatHeight((height <= 0) ? Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                        DisplayUtils.getScreenWidth((Context) getActivity())) : height, screenSize, heightRatio);

                // Listeners get the height only after it has been written into the params.
                postViewerEvent(layoutParams.height);
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                }
            } else {
                // If anchorView is null, screenHeight keeps the value from the previous call.
                if (anchorView != null) {
                    screenHeight = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (screenHeight > 0) {
                    screenHeight = Math.max(screenHeight, DisplayUtils.getScreenWidth((Context) getActivity()));
                } else {
                    screenHeight = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth((Context) getActivity()));
                }
                videoWidth = Math.min(DisplayUtils.getScreenWidth((Context) getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                // With fading disabled, only the long and short sides are recorded here.
                // updateBottomLayout does the sizing.
                updateBottomLayout();
            }
        } else if (LiveRoomStatus.isVerticalLive()) {
            if (fadeDisabled) {
                // If anchorView is null, screenHeight keeps the value from the previous call.
                if (anchorView != null) {
                    screenHeight = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (screenHeight > 0) {
                    screenHeight = Math.max(screenHeight, DisplayUtils.getScreenWidth((Context) getActivity()));
                } else {
                    screenHeight = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth((Context) getActivity()));
                }
                videoWidth = Math.min(DisplayUtils.getScreenWidth((Context) getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                updateBottomLayout();
            } else {
                int bottomHeight = (int) getResources().getDimension(R.dimen.fa_mobile_chat_bottom_height);
                int baseMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
                int longSide = 0;
                if (anchorView != null) {
                    longSide = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                // Long side of the root view, raised to at least the screen width. Before the
                // first measure pass the root reports 0, so the fallback is the larger of the
                // status bar height and the screen width.
                if (longSide > 0) {
                    longSide = Math.max(longSide, DisplayUtils.getScreenWidth((Context) getActivity()));
                } else {
                    longSide = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth((Context) getActivity()));
                }

                // Three quarters of the screen's short side is held back. With a 1080px short side
                // that is 810px.
                int reservedHeight = Math.min(DisplayUtils.getScreenWidth((Context) getActivity()), DisplayUtils.getScreenHeight(getActivity())) * 3 / 4;
                int chatHeight;
                if (LiveRoomStatus.isRecordingVideo()) {
                    // Worked example at density 3 (10dp = 30px, 8dp = 24px): long side 2340, top
                    // padding 100, short side 1080 so reserved 810, bottom height 150, app type
                    // zero. While recording this gives 2340-100-90-810-24-0-150 = 1166. The other
                    // branch subtracts one base margin instead of three, giving 1226.
                    chatHeight = (longSide - LiveRoomStatus.getTopPadding()) - 3 * baseMargin - reservedHeight - DisplayUtils.dip2px(getActivity(), 8) - (AdapterProvider.isAppTypeZero() ? 0 : baseMargin) - bottomHeight;
                } else {
                    chatHeight = (longSide - LiveRoomStatus.getTopPadding()) - baseMargin - reservedHeight - DisplayUtils.dip2px(getActivity(), 8) - (AdapterProvider.isAppTypeZero() ? 0 : baseMargin) - bottomHeight;
                }
                if (artPkSeatShown) {
                    chatHeight = chatHeight - DisplayUtils.dip2px(getActivity(), 40);
                }

                if (AdapterProvider.isAppTypeOne()) {
                    // pendingCount is subtracted as raw pixels, with no dp conversion.
                    chatHeight -= pendingCount;
                }

                if (gamePkOnTop) {
                    chatHeight -= bannerHeight;
                }

                // The 50dp floor applies only while the game PK banner is on top. It runs after
                // the banner height is subtracted, so the list keeps a minimum height under the
                // banner. Without the banner there is no floor, only the clamp to 0 below.
                if (gamePkOnTop && chatHeight < DisplayUtils.dip2px(getContext(), 50)) {
                    chatHeight = DisplayUtils.dip2px(getContext(), 50);
                }

                // A negative height must not reach the params, because -1 and -2 mean MATCH_PARENT
                // and WRAP_CONTENT there. Clamping to 0 hides the list instead.
                if (chatHeight < 0) {
                    chatHeight = 0;
                }

                layoutParams.height = chatHeight;
                postViewerEvent(layoutParams.height);
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // Verbs 6 and 3 are RelativeLayout ALIGN_TOP and BELOW, set with -1
            // (RelativeLayout.TRUE).
            relativeLayoutParams.addRule(6, -1);
            relativeLayoutParams.addRule(3, -1);
            // All other room types get a fixed 200dp height and no top margin.
            layoutParams.height = DisplayUtils.dip2px(getActivity(), 200);
            postViewerEvent(layoutParams.height);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 0);
            }
        }
    }

}
