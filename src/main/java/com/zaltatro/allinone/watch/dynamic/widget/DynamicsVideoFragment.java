/*
 * Shows one full-screen dynamics card, either a photo gallery or a video, built from the item
 * passed in the fragment arguments, and coordinates the card delegates that render it and act on
 * it. onCreate reads the arguments. onCreateView positions the top bar and creates and registers
 * the delegates. Page show/hide and resume/pause then drive a single visible/hidden state:
 * becoming visible requests fresh detail and live-room stream info, opens any pending panel and
 * starts exposure reporting, while becoming hidden reports the visible duration. Messages arriving
 * at handleMessage open the menu, share, video-info, gift and comment flows, toggle playback and
 * drive the loading pulse bar. Network callbacks drop results when the page is finishing or
 * hidden.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.allinone.watch.dynamic.card.AutoPlayDelegate;
import com.zaltatro.allinone.watch.dynamic.card.BottomBarDelegate;
import com.zaltatro.allinone.watch.dynamic.card.CommentDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicDetailMenu;
import com.zaltatro.allinone.watch.dynamic.card.DynamicGiftListDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicsCardHolder;
import com.zaltatro.allinone.watch.dynamic.card.DynamicsVideoDelegate;
import com.zaltatro.allinone.watch.dynamic.card.FollowDelegate;
import com.zaltatro.allinone.watch.dynamic.card.GiftDelegate;
import com.zaltatro.allinone.watch.dynamic.card.GiftPanel;
import com.zaltatro.allinone.watch.dynamic.card.HeaderPaddingHelper;
import com.zaltatro.allinone.watch.dynamic.card.OnlineStateDelegate;
import com.zaltatro.allinone.watch.dynamic.card.PhotoGalleryHolder;
import com.zaltatro.allinone.watch.dynamic.card.VideoInfoDelegate;
import com.zaltatro.allinone.watch.dynamic.entity.DynamicCommentEntityV2;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.allinone.watch.dynamic.event.OpenStarInfoEvent;
import com.zaltatro.allinone.watch.dynamic.event.PointEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicCheckHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDetailProtocol;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.share.ShareChannel;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics;
import com.zaltatro.fanxing.shortvideo.player.delegate.OpusShareDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.SVShareDialogDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoShareDialogDelegate;

import java.lang.ref.WeakReference;

/**
 * Every delegate it creates gets the same item reference, so fields that requestDetail and
 * showGiftRank write into item, such as counts, follow state and biExtra, are seen by all of them.
 */
@PageInfoAnnotation(id = 127308993)
public class DynamicsVideoFragment
        extends DynamicsBaseFragment
        implements Handler.Callback, View.OnClickListener {
    private @Nullable DynamicsDetailEntity.DynamicsItem item;
    private @Nullable
    OnlineStateDelegate onlineStateDelegate;
    private @Nullable RelativeLayout rootLayout;
    /**
     * Entry-source code read from the arguments; 0 when no arguments were given. It selects the
     * top-bar visibility, the room-info skip, the online-state enter source and the values sent
     * with statistics events.
     */
    private int sourceType = 0;
    /**
     * Action to run the first time the page becomes visible: 4 opens the gift panel and 1 opens
     * the gift rank. handlePendingAction sets it back to 0 so it runs only once.
     */
    private int pendingAction = 0;
    private @Nullable
    DynamicsCardHolder topBarDelegate;
    private @Nullable DynamicsVideoDelegate videoDelegate;
    private @Nullable BottomBarDelegate bottomBarDelegate;
    private @Nullable DynamicDetailMenu downloadDelegate;
    private @Nullable VideoInfoDelegate videoInfoDelegate;
    private @Nullable GiftDelegate giftDelegate;
    private @Nullable FollowDelegate followDelegate;
    private @Nullable GiftPanel giftRankDelegate;
    private @Nullable DynamicGiftListDelegate tipDelegate;
    private @Nullable AutoPlayDelegate autoPlayDelegate;
    private @Nullable CommentDelegate commentDelegate;
    private @Nullable OpusShareDelegate shortVideoPlayer;
    private @Nullable VideoShareDialogDelegate shareDialog;
    private @Nullable PhotoGalleryHolder pictureDelegate;
    /**
     * Start position handed to the photo gallery when the item's content type is 1.
     */
    private int pictureIndex = 0;
    /**
     * When true, setupDelegates also adds a HeaderPaddingHelper that applies padding to the
     * container.
     */
    private boolean showHint = false;
    /**
     * Set after the first room stream result. Once true, requestRoomInfo never asks again for this
     * fragment instance.
     */
    private boolean streamStarted;
    /**
     * Guards against overlapping room-info requests. Every room callback clears it, except
     * onRoomStream when the fragment is finishing.
     */
    private boolean roomRequesting;
    /**
     * Starts true so the first onFragmentVisible call passes its guard. It is flipped only by
     * onFragmentVisible and onFragmentHidden, which makes each of those run once per transition.
     */
    private boolean fragmentHidden = true;
    /**
     * Decides whether a repeat of the pulse animation hides the bar. startPulseAnimation clears
     * it, and message 1 and onDestroy set it again.
     */
    private boolean allowTipHide = true;
    private @Nullable ValueAnimator pulseAnimator;
    private @Nullable View pulseView;
    private long visibleStartTime; // 曝光开始时间
    private boolean showEventSent; // 曝光已上报
    /**
     * True while a detail request is in flight, so requestDetail does not send a second one. Each
     * callback outcome clears it.
     */
    private boolean detailRequesting;
    /**
     * Screen width in pixels, read in initViews; the pulse bar's width is scaled from it.
     */
    private float screenWidth;
    /**
     * Records whether the last menu was opened as a save (message 11) or normally (menu button or
     * message 4). reportSaveEvent maps true to 1 and false to 2.
     */
    private boolean isSaveClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This inherited flag is passed to onFragmentVisible as isFirstFragment by onPageShow.
        // While it stays true, requestDetail from a page show does not overwrite the like state.
        singMsgPending = true;
        // Arguments are read before onCreateView, because initViews and setupDelegates depend on
        // sourceType, item, pictureIndex and showHint.
        loadArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dynamics_video_fragment, container, false);
        rootLayout = (RelativeLayout) findView(view, R.id.dynamics_video_root);
        long start = SystemClock.elapsedRealtime();
        // initViews runs first because it finds the pulse bar, measures the screen and sets up the
        // top bar that the delegates attach to.
        initViews();
        setupDelegates(rootLayout);
        applySourceType();
        // Logs the milliseconds spent building the views and delegates.
        Logger.debug("vidfrag", "onCreateView: " + this + " " + (SystemClock.elapsedRealtime() - start));
        return view;
    }

    private void loadArguments(@Nullable Bundle arguments) {
        // With null arguments every field keeps its default; item stays null, so setupDelegates
        // adds nothing.
        if (arguments != null) {
            item = (DynamicsDetailEntity.DynamicsItem) arguments.getParcelable(DynamicsFullScreenFragment.EXTRA_FRAGMENT);
            sourceType = arguments.getInt(DynamicsFullScreenFragment.EXTRA_FROM);
            pendingAction = arguments.getInt(DynamicsFullScreenFragment.EXTRA_ACTION, 0);
            pictureIndex = arguments.getInt(DynamicsFullScreenFragment.EXTRA_PHOTO_INDEX, 0);
            showHint = arguments.getBoolean(DynamicsFullScreenFragment.EXTRA_ADD_PADDING, false);
        }
    }

    private void applySourceType() {
        getDelegateManager().setSourceType(sourceType);
    }

    @Override
    public void onPageShow() {
        // onFragmentVisible's fragmentHidden guard keeps this call and a later onResume from
        // running the visible steps twice.
        super.onPageShow();
        if (shareDialog != null) {
            shareDialog.setActive(true);
        }
        onViewCreated(getView());
        onFragmentVisible(singMsgPending);
        if (onlineStateDelegate != null) {
            onlineStateDelegate.onPageShow();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        if (shareDialog != null) {
            shareDialog.setActive(false);
        }
        onFragmentHidden();
        if (onlineStateDelegate != null) {
            onlineStateDelegate.onPageHide();
        }
    }

    /**
     * A resume only counts as becoming visible while the page itself is visible. It passes false,
     * so the detail request also refreshes the like state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPageVisible()) {
            onFragmentVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible page has visible-state work to close, such as the duration timer. The
        // pulse bar is hidden on every pause regardless.
        if (isPageVisible()) {
            onFragmentHidden();
        }
        hidePulseView();
    }

    private int getListType() {
        // Maps sourceType to the list type passed with the download menu.
        return DynamicDetailStatHelper.toListType(sourceType);
    }

    /**
     * Acts only while the bar is visible. It cancels the animator before hiding the bar, so
     * showPulseView can start a fresh run next time.
     */
    private void hidePulseView() {
        if (pulseView != null && pulseView.getVisibility() == View.VISIBLE) {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            if (pulseView != null) {
                pulseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void startPulseAnimation() {
        if (pulseAnimator == null) {
            // Animates 0 to 2 over 600 ms, restarting forever until cancelled by hidePulseView.
            pulseAnimator = ValueAnimator.ofFloat(0f, 2f).setDuration(600);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    int width;
                    // 前半段按屏宽伸展，后半段宽度归零
                    if (value < 1.1f) {
                        // Values between 0.9 and 1.1 are snapped to 1.0, so the bar stays at full
                        // width for that stretch. With screenWidth 1080: value 0.5 gives 540, 0.95
                        // gives 1080, and any value from 1.1 up gives 0.
                        value = value > 0.9f && value < 1.1f ? 1.0f : value;
                        width = (int) (screenWidth * value);
                    } else {
                        width = 0;
                    }
                    // Layout is requested only when the width actually changes, because the
                    // zero-width stretch would otherwise trigger a layout pass on every frame.
                    if (pulseView != null &&
                            pulseView.getLayoutParams() != null &&
                            pulseView.getLayoutParams().width != width) {
                        pulseView.getLayoutParams().width = width;
                        pulseView.requestLayout();
                    }
                }
            });
            pulseAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Each restart of the cycle hides the bar only if hiding has been allowed
                    // again since the animation was started.
                    if (allowTipHide) {
                        hidePulseView();
                    }
                }
            });
        }
        // Starting is skipped while already running. A new start clears allowTipHide, so the bar
        // keeps pulsing until message 1 or onDestroy allows hiding.
        if (!pulseAnimator.isRunning()) {
            allowTipHide = false;
            pulseAnimator.start();
        }
    }

    private boolean isVideoPlaying() {
        return videoDelegate != null && videoDelegate.isPlaying();
    }

    private void pausePlayback() {
        // Photo cards have no player, so pausing returns before any delegate is told about a
        // pause.
        if (!item.isVideo()) {
            return;
        }
        // The player is paused first, then the top bar, online state and auto-play delegates are
        // told, so they all agree the playback is stopped.
        if (videoDelegate != null) {
            videoDelegate.pause();
        }
        if (topBarDelegate != null) {
            topBarDelegate.onPlaybackPaused();
        }
        if (onlineStateDelegate != null) {
            onlineStateDelegate.onPlaybackPaused();
        }
        if (autoPlayDelegate != null) {
            autoPlayDelegate.onPlaybackStateChanged(false);
        }
    }

    /**
     * Mirror of pausePlayback without the video check; each delegate that exists is told playback
     * resumed.
     */
    private void resumePlayback() {
        if (videoDelegate != null) {
            videoDelegate.resume();
        }
        if (topBarDelegate != null) {
            topBarDelegate.onPlaybackResumed();
        }
        if (onlineStateDelegate != null) {
            onlineStateDelegate.onPlaybackResumed();
        }
        if (autoPlayDelegate != null) {
            autoPlayDelegate.onPlaybackStateChanged(true);
        }
    }

    /**
     * Creates and registers the card's delegates for item, and does nothing when item is null.
     * Content type 1 gets the photo gallery. Types 3, 5, 10 and 11 get the video player. Any other
     * type only shows a toast. The gallery and video delegates are created once per view and then
     * only rebound to the item.
     */
    private void setupDelegates(@Nullable View container) {
        if (item == null) {
            return;
        }
        // The top bar, bottom bar, follow and comment delegates are always added; auto-play and
        // header padding depend on a switch and the showHint argument.
        topBarDelegate = new DynamicsCardHolder(getActivity(), DynamicsVideoFragment.this);
        topBarDelegate.onViewCreated(container);
        topBarDelegate.setPosition(sourceType);
        topBarDelegate.setItem(item);
        addDelegate(topBarDelegate);

        bottomBarDelegate = new BottomBarDelegate(getActivity(), this);
        bottomBarDelegate.attachView(container);
        bottomBarDelegate.bindItem(item);
        addDelegate(bottomBarDelegate);

        followDelegate = new FollowDelegate(getActivity(), this);
        followDelegate.bindItem(item);
        followDelegate.attachView(container);
        addDelegate(followDelegate);

        // The auto-play delegate exists only while the global auto-play switch is on; the code
        // that uses it checks for null.
        if (AppConstants.isAutoPlaySwitchOn()) {
            autoPlayDelegate = new AutoPlayDelegate(getActivity(), this);
            autoPlayDelegate.attachView(container);
            autoPlayDelegate.bindItem(item);
            addDelegate(autoPlayDelegate);
        }

        commentDelegate = new CommentDelegate(getActivity(), this);
        commentDelegate.attachView(container);
        commentDelegate.bindItem(item);
        addDelegate(commentDelegate);

        if (showHint) {
            HeaderPaddingHelper paddingHelper = new HeaderPaddingHelper(getActivity(), this);
            paddingHelper.bindViews(container);
            paddingHelper.applyPadding();
            addDelegate(paddingHelper);
        }

        switch (item.contentType) {
            case 1: {
                if (pictureDelegate == null) {
                    pictureDelegate = new PhotoGalleryHolder(getActivity(), this);
                    pictureDelegate.initView(container);
                    addDelegate(pictureDelegate);
                }
                // The start position and the item are set on every call, even when the gallery
                // already exists.
                pictureDelegate.setInitialPosition(pictureIndex);
                pictureDelegate.setItem(item);
            }
            break;
            case 3:
            case 5:
            case 10:
            case 11:
                if (videoDelegate == null) {
                    videoDelegate = new DynamicsVideoDelegate(getActivity(), getDelegateManager(), this);
                    videoDelegate.bindView(container);
                    addDelegate(videoDelegate);
                }
                // Passing sourceType lets the player delegate know where the card was opened from.
                videoDelegate.bindItem(item, sourceType);
                break;
            default:
                FxToast.show(FanxingAppFacade.getApplication(), "当前动态没有内容", 0, 1);
                break;
        }
    }

    private void showGiftRank(int index) {
        // Without an item there is no id, gift count or star info to show.
        if (item == null) {
            return;
        }
        // The panel and its listener are created once. Sending a gift from the rank opens the tip
        // list, and the tip list can open the rank again at index 4.
        if (giftRankDelegate == null) {
            giftRankDelegate = new GiftPanel(getActivity());
            giftRankDelegate.setListener(new GiftPanel.GiftRankListener() {
                @Override
                public void onSendGiftClick() {
                    showTipDialog();
                }

                @Override
                public void onRankItemClick(DynamicGiftRankSimpleEntity entity) {
                }
            });
        }
        // The contains check keeps a reused panel from being registered twice with the delegate
        // manager.
        if (!getDelegateManager().contains(giftRankDelegate)) {
            getDelegateManager().add(giftRankDelegate);
        }
        // The source code travels with the item as a string, for example sourceType 7 becomes "7".
        item.biExtra = String.valueOf(sourceType);
        giftRankDelegate.show(index, item.id, item.giftCnt, item.starInfo, item);
    }

    private void showTipDialog() {
        if (item == null) {
            return;
        }
        if (tipDelegate == null) {
            tipDelegate = new DynamicGiftListDelegate(getActivity());
            tipDelegate.setListener(new DynamicGiftListDelegate.TipListener() {
                @Override
                public void onShowGiftRank() {
                    showGiftRank(4);
                }
            });
            // This check runs only when the tip delegate is created, so it is registered at most
            // once.
            if (!getDelegateManager().contains(tipDelegate)) {
                getDelegateManager().add(tipDelegate);
            }
        }
        tipDelegate.show(item.id);
    }

    private void initViews() {
        View topLayout = findView(rootLayout, R.id.dynamics_video_top_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        // The top margin equals the status bar height, which keeps the top bar below the status
        // bar.
        params.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        topLayout.setLayoutParams(params);
        // Cards opened with source type 7 hide the top bar entirely.
        if (sourceType == 7) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
        // Both buttons route to onClick: close finishes the activity and the menu button opens the
        // download menu.
        bindClick(rootLayout, R.id.dynamics_video_close, this);
        bindClick(rootLayout, R.id.dynamics_video_menu, this);
        pulseView = findView(rootLayout, R.id.dynamics_video_loading_bar);
        screenWidth = DisplayUtils.getScreenWidth((Context) getActivity());
    }

    private void requestDetail(boolean refreshLike) {
        // Skips cached items and items without star info, whose star id is needed for the request,
        // and skips calls while a request is in flight.
        if (detailRequesting || item == null || item.starInfo == null || item.isCache) {
            return;
        }
        detailRequesting = true;
        DynamicDetailProtocol.request(item.id, item.starInfo.kugouId, new DynamicDetailProtocol.DetailCallback() {
                    @Override
                    public void onSuccess(DynamicDetailEntityV2 entity, boolean hasMore) {
                        // The flag is cleared before the checks so a later call can request again
                        // even when this result is dropped.
                        detailRequesting = false;
                        // Results are dropped when the fragment is finishing or hidden, because
                        // the delegates would refresh a page that is no longer shown.
                        if (isFragmentFinishing() || entity == null || fragmentHidden) {
                            return;
                        }
                        // Live status and room title are copied only when the response has star
                        // info. Follow, comment and gift counts are always copied and then
                        // refreshed in the bars.
                        if (entity.starInfo != null) {
                            item.starInfo.liveStatus = entity.starInfo.liveStatus;
                            item.starInfo.roomTitle = entity.starInfo.roomTitle;
                        }
                        item.followed = entity.followed;
                        item.commentCnt = entity.commentCnt;
                        item.giftCnt = entity.giftCnt;
                        if (topBarDelegate != null) {
                            topBarDelegate.refreshFollowState();
                        }
                        if (bottomBarDelegate != null) {
                            bottomBarDelegate.refreshCommentCount();
                            bottomBarDelegate.refreshGiftCount();
                        }
                        // Like state is overwritten only on a refresh. The first page show skips
                        // it; a resume or user-state change includes it.
                        if (refreshLike) {
                            item.isLike = entity.isLike;
                            item.likeCnt = entity.likeCnt;
                            if (bottomBarDelegate != null) {
                                bottomBarDelegate.setLikeState(item.isLike == 1, item.likeCnt);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        detailRequesting = false;
                    }

                    @Override
                    public void onNetworkError() {
                        detailRequesting = false;
                    }
                }, true
        );
    }

    private void handlePendingAction() {
        // Any value other than 4 or 1 does nothing, and the value is cleared either way, so a
        // later page show won't reopen a panel.
        if (pendingAction == 4) {
            showGiftPanel();
        } else if (pendingAction == 1) {
            showGiftRank(6);
        }
        pendingAction = 0;
    }

    private boolean isRoomSource() {
        // Source types 4 and 5 skip the live-room stream request.
        return sourceType == 4
                || sourceType == 5;
    }

    public void onFragmentVisible(boolean isFirstFragment) {
        if (!fragmentHidden) {
            return;
        }
        // The early return above makes these steps run once for each hidden-to-visible transition,
        // in this order: room info, detail, pending action, show event, then the duration timer.
        Log.d("DynamicsVideoFragment", "handleFragmentVisible:  isFirstFragment=" + isFirstFragment);
        fragmentHidden = false;
        requestRoomInfo();
        requestDetail(!isFirstFragment);
        handlePendingAction();
        reportShowEvent();
        startVisibleTimer();
    }

    public void onFragmentHidden() {
        if (fragmentHidden) {
            return;
        }
        // Setting the flag first makes a repeated hide a no-op. Stopping the timer reports the
        // visible duration, and resetting the show flag lets the next visible period report a show
        // event again.
        fragmentHidden = true;
        hidePulseView();
        stopVisibleTimer();
        resetShowEvent();
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // A user state change refreshes the detail including likes, but requestDetail still drops
        // the result while the page is hidden.
        requestDetail(true);
    }

    private void startVisibleTimer() {
        // A start time of 0 or less means the timer is idle, so a second start keeps the earlier
        // start time.
        if (visibleStartTime <= 0) {
            visibleStartTime = System.currentTimeMillis();
        }
    }

    private void stopVisibleTimer() {
        // Nothing is reported when the timer was never started. Example: start 1000 ms and stop
        // 4500 ms report a duration of 3500 ms, and the start time resets to 0.
        if (visibleStartTime <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - visibleStartTime;
        visibleStartTime = 0;
        DynamicEventHelper.onBigCardDurEvent(getActivity(), sourceType, item, duration);
    }

    private void reportShowEvent() {
        // One big-card show event and one content show event per visible period; resetShowEvent
        // reopens the gate when the page hides.
        if (showEventSent) {
            return;
        }
        showEventSent = true;
        DynamicEventHelper.onBigCardShowEvent(getActivity(), sourceType, item);
        DynamicEventHelper.onDynamicsContentShowEvent(getActivity(), item, 15);
    }

    private void resetShowEvent() {
        showEventSent = false;
    }

    public void requestRoomInfo() {
        // Requests only once per fragment: after a stream result streamStarted stays true. After
        // an empty or failed result only roomRequesting is cleared, so the next visible transition
        // asks again.
        if (!isRoomSource() && !roomRequesting && !streamStarted && item != null && item.starInfo != null) {
            roomRequesting = true;
            StreamAgent
                    .getInstance()
                    .getRoomService()
                    .requestStreamInfo(
                            item.starInfo.roomId, true, 2
                            , new WeakRoomCallback(this)
                    );
        }
    }

    /**
     * WeakRoomCallback passes the callback's status as orientation. The online state is shown only
     * when that status is positive and the layout is not -1.
     */
    private void onRoomStream(long roomId, int orientation, @StreamLayout int layout, boolean isLive) {
        if (isFragmentFinishing()) {
            return;
        }
        if (layout != -1 && orientation > 0) {
            initOnlineState();
            onlineStateDelegate.show(roomId, layout, item.kugouId, item);
        }
        // Set even when nothing is shown, so the stream request is not repeated for this fragment.
        streamStarted = true;
        roomRequesting = false;
    }

    private void onRoomStop(long roomId) {
        roomRequesting = false;
    }

    private void onRoomError(long roomId, Integer errorCode, String errorMessage) {
        roomRequesting = false;
    }

    private void initOnlineState() {
        // Created once and added to the delegate manager. It looks for the primary view id first
        // and falls back to the container id when that view is missing.
        if (onlineStateDelegate == null) {
            onlineStateDelegate = new OnlineStateDelegate(getActivity());
            View container = findView(rootLayout, R.id.dynamics_video_online_state);
            if (container == null) {
                container = findView(rootLayout, R.id.dynamics_video_online_state_container);
            }
            onlineStateDelegate.attachView(container);
            onlineStateDelegate.setListener(new OnlineStateDelegate.OnlineStateListener() {
                @Override
                public void onStateShow() {
                    // Both listener callbacks check that the fragment is not finishing and that
                    // activity and item exist before reporting.
                    if (isFragmentFinishing()) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null && item != null) {
                        DynamicEventHelper.onBigCardOnlineStateShowEvent(activity, sourceType, item);
                    }
                }

                @Override
                public void onStateClick() {
                    if (isFragmentFinishing()) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null && item != null) {
                        DynamicEventHelper.onBigCardOnlineStateClickEvent(activity, sourceType, item);
                        // A click on the online state is also counted as a big-card click, with
                        // type 4.
                        DynamicEventHelper.onBigCardClickEvent(activity, sourceType, item, 4);
                    }
                }

                @Override
                public Source getEnterSource() {
                    // Source types 6, 8, 2 and 7 pick their own enter source, and any other type
                    // uses the dynamic big-card live preview.
                    if (sourceType == 6) {
                        return Source.FX_APP_SEARCH_HAOKAN_VIDEO;
                    } else if (sourceType == 8) {
                        Source source = Source.FX_APP_HOME_LIST_VIDEO_LABEL;
                        source.setEntrySource("hmpg");
                        return source;
                    } else if (sourceType == 2) {
                        return Source.FX_APP_HOT_SECONDARY_PAGE;
                    } else if (sourceType == 7) {
                        return Source.FX_APP_FOLLOW_QUALITY_LIVE;
                    } else {
                        return Source.FX_APP_DYNAMIC_BIGCARD_LIVE_PREVIEW;
                    }
                }
            });
            getDelegateManager().add(onlineStateDelegate);
        }
    }

    private void showDownload(boolean isSave) {
        // The menu opens only when the item passes the availability check.
        if (!DynamicCheckHelper.checkAvailable(getContext(), item)) {
            return;
        }
        if (downloadDelegate == null) {
            downloadDelegate = new DynamicDetailMenu(getActivity(), this);
            addDelegate(downloadDelegate);
        }
        // Recorded so a later video-info message can report whether the menu was opened as a save.
        isSaveClick = isSave;
        downloadDelegate.show(item, getListType());
    }

    private void showShareDialog() {
        // Only items with short-video data can be shared; all others get a toast and nothing
        // opens.
        DynamicsDetailEntity.DynamicsShortVideo video = item.shortVideoEntity;
        if (video == null) {
            FxToast.show(getActivity(), "当前动态不支持分享");
            return;
        }
        // The dialog and the opus share delegate are each created once. The video data is set and
        // prepared again on every call so they match the current item.
        if (shareDialog == null) {
            shareDialog = new VideoShareDialogDelegate(getActivity(), 0);
            shareDialog.onViewCreated(rootLayout);
            shareDialog.setActive(true);
            addDelegate(shareDialog);
            shareDialog.setShareListener(new SVShareDialogDelegate.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareEntrance entrance) {
                }

                @Override
                public void onShareItemClick(ShareItem entity) {
                    if (item != null && entity instanceof ShareChannel) {
                        DynamicEventHelper.onShareClickEvent(getActivity(), item, (ShareChannel) entity, sourceType);
                    }
                }
            });
        }
        if (shortVideoPlayer == null) {
            shortVideoPlayer = new OpusShareDelegate(getActivity());
            shortVideoPlayer.setActive(true);
            shortVideoPlayer.attachView(rootLayout);
            addDelegate(shortVideoPlayer);
        }
        shortVideoPlayer.setOpusInfo(OpusInfo.from(video));
        shortVideoPlayer.prepare();
        shareDialog.setAuthorName(video.nick_name);
        // The song name is set only when the video has an audio id.
        if (!TextUtils.isEmpty(video.audio_id)) {
            shareDialog.setSongName(video.song);
        }
        String title = video.title;
        if (!TextUtils.isEmpty(video.topic_title)) {
            // 短视频标题 + 话题
            title = title + "#" + video.topic_title + "#";
        }
        shareDialog.setSubTitle(title);
        shareDialog.setVideoId(video.id);
        // 分享封面图片链接
        shareDialog.setCoverUrl(video.list_cover);
        shareDialog.showDialog();
        // Reports the share click with the video id and play statistics built from the same video
        // data.
        StatisticsReporter.onEvent(getActivity(), "fx3_short_video_play_share_click",
                video.id, 0 + "", PlayStatistics.buildExtra(OpusInfo.from(video))
        );
    }

    /**
     * Shows the item carried by the message, not the fragment's own field.
     */
    private void showVideoInfo(DynamicsDetailEntity.DynamicsItem item) {
        if (videoInfoDelegate == null) {
            videoInfoDelegate = new VideoInfoDelegate(getActivity(), this);
            addDelegate(videoInfoDelegate);
            videoInfoDelegate.attachView(rootLayout);
        }
        // Width, height and play duration stay 0 when there is no player or play manager, which is
        // the case for photo cards.
        long progress = 0;
        int width = 0;
        int height = 0;
        if (videoDelegate != null) {
            MvPlayManager manager = videoDelegate.getPlayManager();
            if (manager != null) {
                width = manager.getVideoWidth();
                height = manager.getVideoHeight();
                progress = manager.getPlayDurationMs();
            }
        }
        videoInfoDelegate.show(item, width, height, progress);
    }

    private void showGiftPanel() {
        if (!DynamicCheckHelper.checkAvailable(getContext(), item)) {
            return;
        }
        // The gift delegate is created with this fragment as host and the source type.
        // onDestroyView releases it and clears the field, so a new view gets a new one.
        if (giftDelegate == null) {
            giftDelegate = new GiftDelegate();
            giftDelegate.setHost(this);
            giftDelegate.setSourceType(sourceType);
        }
        giftDelegate.show(getActivity(), item);
    }

    private void onGiftSendClick() {
        if (!DynamicCheckHelper.checkAvailable(getContext(), item)) {
            return;
        }
        String event;
        // Logged out opens login and reports "3". Logged in with a star room id or an own room id
        // above 0 reports "1", otherwise "2"; both logged-in branches open the gift rank at index
        // 6.
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(getContext());
            event = "3";
        } else if ((item != null && item.starInfo != null && item.starInfo.roomId > 0)
                || (UserSession.getUserInfo() != null && UserSession.getUserInfo().getRoomId() > 0)) {
            showGiftRank(6);
            event = "1";
        } else {
            showGiftRank(6);
            event = "2";
        }
        item.biExtra = String.valueOf(sourceType);
        DynamicEventHelper.onGiftSendClickEvent(getContext(), 6, event, item);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message code picks the action; every message is then passed on to the superclass
        // handler, whose result is returned.
        switch (msg.what) {
            case 1: {
                // Re-allows hiding before the hide, so a restarted animation can still hide itself
                // on a repeat.
                allowTipHide = true;
                hidePulseView();
            }
            break;
            case 2: {
                showPulseView();
            }
            break;
            case 3: {
                // Hides the loading bar, then shows an offline or online tip depending on network
                // availability.
                hidePulseView();
                if (!AppFacade.isNetworkAvailable()) {
                    FxToast.show(getActivity(), R.string.dynamics_video_tip_offline, 1);
                } else {
                    FxToast.show(getActivity(), R.string.dynamics_video_tip_online, 1);
                }
            }
            break;
            case 4: {
                showDownload(false);
            }
            break;
            case 5: {
                showShareDialog();
            }
            break;
            case 6: {
                if (msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
                    showVideoInfo((DynamicsDetailEntity.DynamicsItem) msg.obj);
                    reportSaveEvent();
                }
            }
            break;
            case 7: {
                showGiftPanel();
            }
            break;
            case 8: {
                onGiftSendClick();
            }
            break;
            case 9: {
                reportCardClick();
                // The object is the touch point. If the gallery handles the touch, play toggling
                // is skipped; otherwise a tap pauses a playing video or resumes it.
                float[] touchPoint = (float[]) msg.obj;
                if (pictureDelegate != null && pictureDelegate.openIfTouched(touchPoint)) {
                    break;
                }
                if (isVideoPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
            break;
            case 10: {
                // The point is posted on the event bus with the touch position, and the bottom bar
                // plays its like animation.
                EventBus2.getDefault().post(new PointEvent((PointF) msg.obj));
                if (bottomBarDelegate != null) {
                    bottomBarDelegate.showLikeAnimation(true);
                }
            }
            break;
            case 11: {
                // A save request is ignored while the page is hidden.
                if (!fragmentHidden) {
                    showDownload(true);
                }
            }
            break;
            case 12: {
                if (msg.obj instanceof DynamicsCommentListEntity.DynamicsCommentEntity && commentDelegate != null) {
                    commentDelegate.onCommentAdded((DynamicsCommentListEntity.DynamicsCommentEntity) msg.obj);
                }
            }
            break;
            case 14: {
                if (msg.obj instanceof DynamicsCommentListEntity.DynamicsCommentEntity && commentDelegate != null) {
                    commentDelegate.onCommentChanged((DynamicsCommentListEntity.DynamicsCommentEntity) msg.obj);
                }
            }
            break;
            case 15: {
                if (msg.obj instanceof DynamicCommentEntityV2 && commentDelegate != null) {
                    commentDelegate.onCommentPublished((DynamicCommentEntityV2) msg.obj);
                }
            }
            break;
            case 16: {
                if (msg.obj instanceof DynamicsCommentListEntity.DynamicsCommentEntity && commentDelegate != null) {
                    CommentDelegate.showCommentDetail(getActivity(), ((DynamicsCommentListEntity.DynamicsCommentEntity) msg.obj).id);
                }
            }
            break;
            case 17: {
                // arg1 carries the play state and arg2 the position.
                onPlayStateChanged(msg.arg1, msg.arg2);
            }
            break;
            case 18: {
                if (commentDelegate != null) {
                    commentDelegate.reset();
                }
            }
            break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void onPlayStateChanged(int state, int position) {
        // State 0 counts as idle for auto-play; comment and gift delegates get the raw state and
        // position.
        boolean isIdle = state == 0;
        if (autoPlayDelegate != null) {
            autoPlayDelegate.setIdle(isIdle);
        }
        if (commentDelegate != null) {
            commentDelegate.onPlayStateChanged(state, position);
        }
        if (giftDelegate != null) {
            giftDelegate.onPlayStateChanged(state, position);
        }
    }

    private void releaseGiftPanel() {
        if (giftDelegate != null) {
            giftDelegate.release();
            giftDelegate = null;
        }
    }

    private void reportSaveEvent() {
        int saveType = isSaveClick ? 1 : 2;
        DynamicEventHelper.onSaveClickEvent(getActivity(), item, saveType);
    }

    private void reportCardClick() {
        DynamicEventHelper.onBigCardClickEvent(getActivity(), sourceType, item, 1);
    }

    public void showPulseView() {
        if (pulseView != null && pulseView.getVisibility() != View.VISIBLE) {
            pulseView.setVisibility(View.VISIBLE);
            startPulseAnimation();
        }
    }

    @Override
    public boolean isVideoInfoShowing() {
        // Counts only while the page is visible, so a hidden page with an open info view does not
        // block the close button.
        return videoInfoDelegate != null && isPageVisible() && videoInfoDelegate.isShowing();
    }

    public void onEventMainThread(OpenStarInfoEvent event) {
        // The checks limit handling to a visible fragment whose activity is the top activity, and
        // only for items with star info.
        if (fragmentHidden || event == null || AppFacade.getTopActivity() != getActivity()) {
            return;
        }
        if (item != null && item.starInfo != null) {
            FanxingAppFacade.showUserInfo(getActivity(), item.starInfo.userId, 2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the gallery and video delegates makes setupDelegates create fresh ones for the
        // next view, since it reuses them only when non-null.
        releaseGiftPanel();
        pictureDelegate = null;
        videoDelegate = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Allowing hiding before hidePulseView keeps a still-running animation from holding the
        // bar visible.
        allowTipHide = true;
        hidePulseView();
        Logger.debug("vidfrag", "onDestroy: " + this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dynamics_video_close) {
            // While the video info view is showing, the close button does nothing instead of
            // finishing the activity.
            if (!isVideoInfoShowing()) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.dynamics_video_menu) {
            showDownload(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player can react to rotation and other configuration changes.
        if (videoDelegate != null) {
            videoDelegate.onConfigurationChanged(newConfig);
        }
    }

    private void onViewCreated(@Nullable View view) {

    }

    private static class WeakRoomCallback extends RoomStreamCallback {
        private final WeakReference<DynamicsVideoFragment> ownerRef;

        WeakRoomCallback(DynamicsVideoFragment owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onSuccess(long roomId, int status, @StreamLayout int layout, boolean fromCache) {
            DynamicsVideoFragment owner = ownerRef.get();
            if (owner != null) {
                // The status is passed both as the orientation argument and, when positive, as the
                // live flag.
                owner.onRoomStream(roomId, status, layout, status > 0);
            }
        }

        @Override
        public void onEmpty(long roomId) {
            DynamicsVideoFragment owner = ownerRef.get();
            if (owner != null) {
                // An empty result only clears the requesting flag, so a later visible transition
                // can ask again.
                owner.onRoomStop(roomId);
            }
        }

        @Override
        public void onFail(long roomId, Integer code, String message) {
            DynamicsVideoFragment owner = ownerRef.get();
            if (owner != null) {
                owner.onRoomError(roomId, code, message);
            }
        }
    }
}
