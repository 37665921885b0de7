/*
 * Hosts one page of a swipeable video-card player. It unpacks the video and star info from its
 * arguments, builds four delegates around a service locator taken from the host activity, binds
 * them to the inflated root layout, and passes lifecycle, visibility and network changes on to
 * them. Data arrives from two requests: the dynamic detail feeds the interaction and bottom-bar
 * delegates, and the hour ranking feeds the card. A fire-and-forget report is also sent whenever
 * the page becomes visible. Touches on the root layout go through a hand-built state machine: a
 * tap becomes a delayed single tap on the video, a quick second down becomes a like, a held press
 * becomes repeated likes, and a long leftward fling opens the star's profile.
 */
package com.zaltatro.fanxing.videocard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BasePageFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.widget.ResizeLayout;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HourRankingInfo;
import com.zaltatro.fanxing.allinone.watch.starlight.proto.HourRankingProtocol;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicDetailRequester;
import com.zaltatro.fanxing.modul.loveshow.play.event.NetworkStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.shortvideo.player.delegate.BottomBarDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.DynamicsItemDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.InteractionDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.PlayerVideoDelegate;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.VideoIdEvent;
import com.zaltatro.fanxing.videocard.delegate.VideoCardDelegate;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

import java.util.HashMap;

/**
 * One pager page; visibleToUser gates delegate resume and pause and data reloads, while dataLoaded
 * is only true between a view being created with a selected video and onDestroy.
 */
@PageInfoAnnotation(id = 658454184)
public class VideoCardPlayerFragment extends BasePageFragment implements Handler.Callback, View.OnTouchListener {
    private static final String logTag = VideoCardPlayerFragment.class.getName();
    /**
     * Stays -1 when no arguments were given, which also stops onSaveInstanceState from writing
     * anything.
     */
    private int pageIndex = -1;
    private SelectedVideoEntity selectedVideo;
    private OpusInfo opusInfo;
    private boolean dataLoaded;
    private PlayerServiceLocator playerHolder;
    private PlayConfig playerModel;
    private ResizeLayout rootLayout;
    private BaseContextHolder delegateManager;
    private PlayerVideoDelegate videoDelegate;
    private VideoCardDelegate cardDelegate;
    private InteractionDelegate interactionDelegate;
    private BottomBarDelegate bottomDelegate;
    private DynamicsItemDelegate itemDelegate;
    private GestureDetector gestureDetector;
    private boolean visibleToUser;
    private StarInfoEntity starInfo;
    private KeyboardHeightHelper activityHelper;
    private int touchSlop;
    private Handler handler;
    private float downX, downY, lastX, lastY;
    private long lastDownTime = 0;
    private long lastTapTime = 0;
    /**
     * Serves as both the double-tap window checked on ACTION_DOWN and the delay before a single
     * tap fires. A second down arriving inside it can therefore still cancel the pending single
     * tap.
     */
    private final int tapInterval = 500;
    /**
     * Also set by a double-tap like and by a slide beyond the slop before the long-press timeout,
     * so either case suppresses the tap handling on the following ACTION_UP.
     */
    private boolean longPressTriggered; // true 时抬起不再响应点击
    private int touchMode = 0; //0 初始, 1 未超出误差, 2 长按前已滑动, 3 长按后滑动
    /**
     * Filled on the first like-area hit test and reused afterwards, so the like layout's screen
     * position is read only once per fragment.
     */
    private int[] locationOnScreen;
    private View likeLayout;

    /**
     * Posted by ACTION_UP with a tapInterval delay. It is removed by the next ACTION_DOWN, by
     * onPause, by becoming visible, and by a slide beyond the slop. A double tap therefore never
     * also toggles the video.
     */
    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoDelegate != null)
                videoDelegate.onSingleTap();
        }
    };

    /**
     * Started after the long-press timeout on a normal down, then reposts itself every 300 ms,
     * liking at the latest finger position or on the like button. It keeps running until
     * ACTION_UP, ACTION_CANCEL, a double-tap down or an early slide removes it.
     */
    private Runnable pressRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (interactionDelegate != null) {
                if (isTouchInLikeLayout()) {
                    interactionDelegate.likeByButton(false);
                } else {
                    interactionDelegate.likeAt(lastX, lastY, false);
                }
            }
            handler.postDelayed(pressRepeatRunnable, 300L);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the video entity and the star info are taken from the parcelled OpusInfo, so the
        // page index and data stay in step with whatever the pager passed in.
        Bundle bd = getArguments();
        if (bd != null) {
            opusInfo = bd.getParcelable("video.fragment.player.info");
            selectedVideo = opusInfo.selectedVideoEntity;
            starInfo = opusInfo.starInfo;
            pageIndex = bd.getInt("video.fragment.index");
        }
        // The touch slop is read once here and is the distance a finger may drift before a press
        // counts as a slide in onTouch.
        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        // The handler is created on the thread running onCreate and only carries the tap and
        // press-repeat runnables; it is not given this fragment as its callback.
        handler = new Handler();
        initDelegates();

        Logger.debug(logTag, "onCreate mPageIndex -> " + pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (opusInfo != null && pageIndex != -1) {
            outState.putParcelable("video.fragment.player.info", opusInfo);
            outState.putInt("video.fragment.index", pageIndex);
        }
    }

    /**
     * Requires the host to be a VideoCardPlayerActivity, because the cast supplies the shared
     * service locator every delegate is built from. Only these four delegates are registered for
     * lifecycle dispatch; the dynamics item delegate is created later on demand.
     */
    private void initDelegates() {
        playerHolder = ((VideoCardPlayerActivity) hostActivity).getServiceLocator();
        playerModel = playerHolder.getService(PlayConfig.class);
        delegateManager = new BaseContextHolder();
        videoDelegate = new PlayerVideoDelegate(playerHolder.getHost().getActivity(), playerHolder, 2);
        videoDelegate.setPageIndex(pageIndex);
        cardDelegate = new VideoCardDelegate(getActivity(), playerHolder);
        interactionDelegate = new InteractionDelegate(playerHolder.getHost().getActivity(), playerHolder);
        bottomDelegate = new BottomBarDelegate(playerHolder.getHost().getActivity(), playerHolder, this);
        delegateManager.add(cardDelegate);
        delegateManager.add(videoDelegate);
        delegateManager.add(interactionDelegate);
        delegateManager.add(bottomDelegate);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(logTag, "onResume mPageIndex -> " + pageIndex);
        // Delegates only resume while this page is the visible one, so pages kept alive offscreen
        // in the pager do not restart playback.
        if (visibleToUser && delegateManager != null) {
            delegateManager.dispatchResume();
        }
        // The keyboard helper is attached at most once, and only if the window has focus at resume
        // time. If focus is missing, a later resume will try again.
        if (getActivity() != null && getActivity().hasWindowFocus()) {
            if (activityHelper == null) {
                activityHelper = new KeyboardHeightHelper();
                activityHelper.attach(getActivity(), new KeyboardHeightListener() {
                    @Override
                    public void onKeyboardChanged(int type, int height) {
                        super.onKeyboardChanged(type, height);
                        // Only keyboard event type 1 is forwarded to the video delegate; other
                        // types are ignored here.
                        if (1 == type) {
                            if (videoDelegate != null) {
                                videoDelegate.onKeyboardStateChanged();
                            }
                        }
                    }
                });
            }
        }
        // The dynamic detail is refetched on every resume, so counts shown by the interaction and
        // bottom bars pick up changes made on other screens.
        requestDynamicDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(logTag, "onPause mPageIndex -> " + pageIndex);
        // Mirrors onResume: only a visible page pauses its delegates. Any pending single tap is
        // dropped so it cannot fire after the page goes to the background.
        if (visibleToUser && delegateManager != null) {
            delegateManager.dispatchPause();
        }
        if (handler != null) {
            handler.removeCallbacks(singleTapRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(logTag, "onStop mPageIndex -> " + pageIndex);
        // Unlike resume and pause, stop and destroy reach the delegates regardless of visibility.
        if (delegateManager != null) {
            delegateManager.dispatchStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(logTag, "onDestroyView mPageIndex -> " + pageIndex);
        if (rootLayout != null) {
            rootLayout.setOnResizeListener(null);
            rootLayout.setOnClickListener(null);
        }
        if (bottomDelegate != null) {
            bottomDelegate.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "onDestroy mPageIndex -> " + pageIndex);
        // Cleared so a later onVisibleToUser does not reload before a new view has been created.
        dataLoaded = false;
        if (delegateManager != null) {
            delegateManager.dispatchDestroy();
        }
        if (activityHelper != null) {
            activityHelper.release();
        }
    }

    @Override
    public void onVisibleToUser() {
        visibleToUser = true;
        // A reload happens only when the network is up and the view has already loaded data.
        // Otherwise the first load is left to onViewCreated, and with no network a toast is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(hostActivity.getApplicationContext())) {
            if (dataLoaded) {
                Logger.debug(logTag, "setUserVisibleHint -------reqOpusInfo mPageIndex -> " + pageIndex);
                reloadData();
            }
        } else {
            FxToast.showInActivity(hostActivity, hostActivity.getResources().getString(R.string.fx_network_error_off), 0);
        }
        if (videoDelegate != null) {
            videoDelegate.setPageVisible(true);
        }
        if (cardDelegate != null) {
            cardDelegate.setPageVisible(true);
        }
        if (interactionDelegate != null) {
            interactionDelegate.setPageVisible(true);
        }
        if (bottomDelegate != null) {
            bottomDelegate.setPageVisible(true);
        }
        // Drops a single tap that may still be queued from when the page was last shown.
        if (handler != null) {
            handler.removeCallbacks(singleTapRunnable);
        }
        // Sent on every visibility change to shown, with nothing done with the response.
        reportStarChoose();
    }

    @Override
    public void onHiddenToUser() {
        visibleToUser = false;
        if (videoDelegate != null) {
            videoDelegate.setPageVisible(false);
        }
        if (cardDelegate != null) {
            cardDelegate.setPageVisible(false);
        }
        if (interactionDelegate != null) {
            interactionDelegate.setPageVisible(false);
        }
        if (bottomDelegate != null) {
            bottomDelegate.setPageVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(logTag, "onCreateView mPageIndex -> " + pageIndex);
        return inflater.inflate(R.layout.fx_videocard_player_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug(logTag, "onViewCreated mPageIndex -> " + pageIndex);
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fx_svp_share_iv).setVisibility(View.GONE);
        // Each fling is checked before the switch in onTouch runs, so touchMode still holds the
        // value from the move phase when the fling is seen on ACTION_UP.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only if the finger travelled more than 250 px leftward and met
                // the platform minimum fling velocity. For example, a down at x=800 and an up at
                // x=500 gives 300 and qualifies.
                if ((e1.getX() - e2.getX() > 250.0F) && Math.abs(velocityX) >= ViewConfiguration.getMinimumFlingVelocity()) {
                    // Mode 3 means the finger was sliding during a long-press like, so it must not
                    // also open the profile.
                    if (touchMode == 3) {
                        return false;
                    }
                    if (StatusBarHelper.shouldInterceptSwipe(playerModel))
                        return false;
                    else
                        openStarProfile();
                }
                return false;
            }
        });
        rootLayout = (ResizeLayout) view.findViewById(R.id.fx_videocard_player_root);
        rootLayout.setOnTouchListener(this);
        likeLayout = view.findViewById(R.id.fx_svp_like_main_layout);
        View topbar = rootLayout.findViewById(R.id.fx_player_topbar_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topbar.getLayoutParams();
        // Pushes the top bar below the status bar, since the layout itself does not account for
        // its height.
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        topbar.setLayoutParams(layoutParams);
        videoDelegate.bindView(rootLayout);
        cardDelegate.bindView(rootLayout);
        interactionDelegate.bindView(rootLayout);
        bottomDelegate.bindView(rootLayout);
        // Without a selected video the delegates stay bound but empty, and dataLoaded stays false,
        // so later visibility changes will not try to reload.
        if (selectedVideo == null) {
            return;
        }
        dataLoaded = true;
        // Playback is only prepared for the page already visible; other pages prepare when they
        // are shown.
        if (visibleToUser) {
            videoDelegate.preparePlay();
        }
        bindVideoInfo();
        reloadData();
    }

    private void openStarProfile() {
        // Does nothing without a star id; a value of 0 is treated as no star.
        if (starInfo == null || starInfo.kugouId == 0 || hostActivity == null || playerModel == null) {
            return;
        }

        AccountJumpHelper.showUserInfo(getActivity(), starInfo.kugouId, false);
        try {
            // The slide-in transition is applied to the host activity right after the profile is
            // launched. Any failure is only printed so the swipe cannot crash the page.
            hostActivity.overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes both network sources and rebinds the local video data; it is called on first view
     * creation, on becoming visible and on regaining network.
     */
    private void reloadData() {
        requestDynamicDetail();
        requestHourRanking();
        bindVideoInfo();
        if (cardDelegate != null) {
            cardDelegate.reload();
        }
    }

    //查询主播房间的小时榜信息
    private void requestHourRanking() {
        if (starInfo == null) {
            return;
        }
        new HourRankingProtocol(hostActivity) {
            @Override
            public Class<? extends Activity> cancelWhenActivityDestroy() {
                if (VideoCardPlayerFragment.this.getActivity() != null) {
                    return VideoCardPlayerFragment.this.getActivity().getClass();
                }
                return super.cancelWhenActivityDestroy();
            }
        }.request(String.valueOf(starInfo.roomId), new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                a((HourRankingInfo) response);
            }

            // The ranking is bound only while the host is valid, the activity is not stopped and
            // data is present; failures and network errors are silently ignored.
            public void a(HourRankingInfo data) {
                if (!isHostInvalid()) {
                    if (!isBaseActivityStopped() && data != null) {
                        if (cardDelegate != null) {
                            cardDelegate.bindHourRanking(data);
                        }
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Returns false for hosts that are not a BaseActivity, so callers treat them as running.
     */
    protected boolean isBaseActivityStopped() {
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isStopped();
    }

    /**
     * Uses the video entity as loaded at creation time. The card delegate also receives the
     * current visibility, so a hidden page binds without acting as the shown one.
     */
    public void bindVideoInfo() {
        if (selectedVideo == null) {
            return;
        }
        if (videoDelegate != null) {
            videoDelegate.bindData(selectedVideo, starInfo);
        }
        if (cardDelegate != null) {
            cardDelegate.bindData(selectedVideo, starInfo, visibleToUser);
        }
    }

    public void onEventMainThread(VideoIdEvent event) {
        // Ignored while paused or offscreen, so only the page the user is looking at reacts to the
        // event.
        if (isPaused || !visibleToUser) {
            return;
        }
        if (event != null && selectedVideo != null && selectedVideo.videoId != null &&
                selectedVideo.videoId.equals(event.videoId)) {
            // The same request code is matched in onActivityResult to refresh the star info and
            // detail after login.
            AccountJumpHelper.startLoginForResult(this, 1482);
        }
    }

    public void onPageSelected(int position) {
        Logger.debug(logTag, "onPageSelected -> " + position);
        // Rebinds the card as visible, passing true directly instead of the flag, because
        // selection can arrive before onVisibleToUser updates it.
        if (cardDelegate != null && selectedVideo != null) {
            cardDelegate.bindData(selectedVideo, starInfo, true);
            cardDelegate.onPageSelected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail is refetched whatever the result code, so a cancelled login still refreshes;
        // the star info is refreshed only for a visible page with a video.
        if (requestCode == 1482) {
            if (selectedVideo != null && visibleToUser) {
                if (cardDelegate != null && playerModel != null) {
                    cardDelegate.updateStarInfo(starInfo, visibleToUser, true);
                }
            }
            requestDynamicDetail();
        }
    }

    public void setDelegateVisible(boolean visible) {
        if (videoDelegate != null) {
            videoDelegate.setControlsVisible(visible);
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        handleNetworkChanged(event.connected);
    }

    private void handleNetworkChanged(boolean hasNet) {
        // Reloads only when the network comes back on the visible page. Delegates are told about
        // every change either way, and the toast is limited to a visible, resumed page.
        if (hasNet && visibleToUser) {
            reloadData();
        }
        if (videoDelegate != null) {
            videoDelegate.onNetworkChanged(hasNet);
        }
        if (interactionDelegate != null) {
            interactionDelegate.onNetworkChanged(hasNet);
        }
        if (bottomDelegate != null){
            bottomDelegate.onNetworkChanged(hasNet);
        }
        if (!hasNet && visibleToUser && !isPaused) {
            FxToast.show((Context) hostActivity, "无法连接网络", 0);
        }
    }

    private void reportStarChoose() {
        if (selectedVideo == null || starInfo == null) {
            return;
        }
        // Login fields are added only for a logged-in session, so anonymous reports carry only the
        // app id, star id, video id and device id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", String.valueOf(CommonConstants.clientVersion));
        if (UserSession.isLoggedIn()) {
            params.put("kugouId", String.valueOf(UserSession.getKugouId()));
            params.put("token", UserSession.getToken());
        }
        params.put("starKugouId", String.valueOf(starInfo.kugouId));
        params.put("shortVideoId", selectedVideo.dynamicId);
        params.put("deviceid", AccountJumpHelper.getDeviceId());
        // Fire-and-forget: a null callback is passed, so failures of the report are never seen
        // here.
        HttpClientFactory.getInstance().newRequest()
                .url("https://fx1.service.example/fxservice/offline_content/chooseStar/report")
                .apiTag(ApiPaths.chooseStarReport).params(params).execute((ApiCallback) null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every new down cancels a queued single tap. This is what lets a second tap
                // inside tapInterval replace the first tap's action with a like.
                handler.removeCallbacks(singleTapRunnable);
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;
                lastDownTime = System.currentTimeMillis();
                // The interval is measured from the previous down, not the previous up. For
                // example, downs at t=1000 and t=1300 give 300 < 500 and like, and a third down at
                // t=1700 gives 400 and likes again.
                long interval = lastDownTime - lastTapTime;
                lastTapTime = lastDownTime;
                if (interval < tapInterval && interactionDelegate != null) {
                    if (isTouchInLikeLayout()) {
                        interactionDelegate.likeByButton(true);
                    } else {
                        interactionDelegate.likeAt(event.getX(), event.getY(), true);
                    }
                    handler.removeCallbacks(singleTapRunnable);
                    handler.removeCallbacks(pressRepeatRunnable);
                    // Marks the gesture as handled so the matching ACTION_UP neither likes again
                    // nor schedules a single tap.
                    longPressTriggered = true;
                    return true;
                } else {
                    touchMode = 0;
                    // A normal down arms the repeating like for when the long-press timeout
                    // expires; touchMode is reset so the move logic starts fresh.
                    handler.postDelayed(pressRepeatRunnable, ViewConfiguration.getLongPressTimeout());
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                boolean pressTimeOut = System.currentTimeMillis() - lastDownTime > ViewConfiguration.getLongPressTimeout();
                // After the timeout, mode 2 means the finger already slid before it, so the long
                // press is abandoned.
                if (pressTimeOut) {//长按模式
                    if (touchMode == 2) {//长按前已滑动,不操作
                        return false;
                    } else {
                        // The within-slop branch applies only while the mode is still 0. Once it
                        // is 1 from an earlier move, any move past the timeout goes to mode 3.
                        // Parents are blocked from intercepting in both branches so a pager cannot
                        // steal the held press.
                        if (Math.max(Math.abs(downX - curX), Math.abs(downY - curY)) < touchSlop && touchMode == 0) {
                            rootLayout.requestDisallowInterceptTouchEvent(true);
                            touchMode = 1;
                        } else {//此时认为是滑动
                            rootLayout.requestDisallowInterceptTouchEvent(true);
                            // The new position is saved so the repeating like follows the finger.
                            lastX = event.getX();
                            lastY = event.getY();
                            touchMode = 3;
                        }
                    }
                    return true;
                } else {//普通模式
                    // Before the timeout, moving beyond the slop (e.g. 30 px with a slop of 24)
                    // turns the press into a slide. That cancels both the pending tap and the
                    // armed long press.
                    if (Math.max(Math.abs(downX - curX), Math.abs(downY - curY)) < touchSlop) {//小于允许误差范围内
                        touchMode = 1;
                    } else {//超出允许误差范围
                        touchMode = 2;
                        handler.removeCallbacks(singleTapRunnable);
                        handler.removeCallbacks(pressRepeatRunnable);
                        longPressTriggered = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // The repeating like stops on every up, whichever path is taken below.
                handler.removeCallbacks(pressRepeatRunnable);
                if (longPressTriggered) {
                    longPressTriggered = false;
                    return false;
                }
                // Only a press no longer than the long-press timeout counts as a tap. A tap on the
                // like area likes at once; elsewhere the single tap is delayed by tapInterval so a
                // second down can cancel it.
                if (System.currentTimeMillis() - lastDownTime <= ViewConfiguration.getLongPressTimeout()) {
                    if (isTouchInLikeLayout()) {//点击在入口区域点赞
                        if (interactionDelegate != null) {
                            interactionDelegate.likeByButton(false);
                        }
                    } else {
                        handler.postDelayed(singleTapRunnable, tapInterval);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                longPressTriggered = false;
                // Restores parent interception, which the long-press move path may have disabled.
                rootLayout.requestDisallowInterceptTouchEvent(false);
                handler.removeCallbacks(pressRepeatRunnable);
                break;
        }
        return false;
    }

    /**
     * Compares the down point against the like layout's bounds, using the cached screen position
     * and the layout's current size; the bounds include their edges.
     */
    private boolean isTouchInLikeLayout() {
        if (likeLayout == null) {
            return false;
        }
        if (locationOnScreen == null) {
            locationOnScreen = new int[2];
            likeLayout.getLocationOnScreen(locationOnScreen);
        }
        int startX = locationOnScreen[0];
        int startY = locationOnScreen[1];
        return (downX >= startX && downX <= startX + likeLayout.getWidth()) && (downY >= startY && downY <= startY + likeLayout.getHeight());
    }

    private void requestDynamicDetail() {
        if (selectedVideo == null) {
            return;
        }
        String dynamicId = selectedVideo.dynamicId;
        long starKugouId = selectedVideo.kugouId;
        Logger.error("VCP", "dynamicId: " + dynamicId);
        Logger.error("VCP", "starKugouId: " + starKugouId);
        // Looks the detail up by the video's dynamic id and star id. Results are bound only while
        // the host is valid, and failures leave the bars showing their previous data.
        DynamicDetailRequester.request(dynamicId, starKugouId, new DynamicDetailRequester.Callback() {
            @Override
            public void onSuccess(DynamicDetailEntityV2 data, boolean isFailed) {
                if (!isHostInvalid()) {
                    if (interactionDelegate != null) {
                        interactionDelegate.bindDetail(selectedVideo, starInfo, data);
                    }
                    if (bottomDelegate != null) {
                        bottomDelegate.bindDetail(selectedVideo, starInfo, data);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        }, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 7 carrying a DynamicsItem is handled here; every message is still passed to
        // the superclass.
        if (msg.what == 7) {
            if (msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
                showDynamicItem((DynamicsDetailEntity.DynamicsItem) msg.obj);
            }
        }
        return super.handleMessage(msg);
    }

    private void showDynamicItem(DynamicsDetailEntity.DynamicsItem item) {
        // The item delegate is created lazily on the first message and then reused, keeping this
        // fragment as its host.
        if (itemDelegate == null) {
            itemDelegate = new DynamicsItemDelegate();
            itemDelegate.setHost(this);
            itemDelegate.setSourceType(0);
        }
        itemDelegate.show(getActivity(), item);
    }
}
