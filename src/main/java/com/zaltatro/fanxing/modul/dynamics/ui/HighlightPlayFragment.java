/*
 * Plays one highlight video from the item in the fragment arguments, using the horizontal URL or
 * falling back to the vertical one, and shows its details, a title bar, playback controls,
 * comments and an optional live preview of the star's room. Views are bound first, then the
 * delegates are created, attached to their containers and registered with one DelegateManager,
 * which receives this fragment's start, resume, pause, stop and destroy calls. On a mobile network
 * the URL is handed to a playlist delegate instead of being played; otherwise the player starts
 * and a stream-info request for the star's room may reveal a live preview. The player reports back
 * through DynamicPlayCallback methods, which hide the loading view, restore a saved position and
 * schedule the auto-hide of title and controls. A new item given later through updateDynamicsItem
 * reloads the page only when its id differs.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AppAdapter;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FAStreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;
import com.zaltatro.fanxing.allinone.common.base.AppGlobal;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.NavigationHelper;
import com.zaltatro.fanxing.allinone.common.constant.ConfigFlags;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.helper.orientation.OrientationHelper;
import com.zaltatro.fanxing.allinone.common.helper.orientation.OrientationListener;
import com.zaltatro.fanxing.allinone.common.thread.MainThreadHandler;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetUtil;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtil;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.delegate.HighlightInfoDelegate;
import com.zaltatro.fanxing.allinone.watch.dynamic.delegate.LivePreviewDelegate;
import com.zaltatro.fanxing.allinone.watch.dynamic.delegate.PlayControllerDelegate;
import com.zaltatro.fanxing.allinone.watch.dynamic.delegate.PlayListDelegate;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicPlayerDelegate;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicActionHelper;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsInfoDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 高光精选播放页面
 */
@PageInfoAnnotation(id = 137353152)
public class HighlightPlayFragment extends BaseFragment implements View.OnClickListener, DynamicPlayCallback {

    /**
     * Root view inflated in onCreateView; initLivePreview searches it for the preview container.
     */
    private View fragmentView;
    /**
     * Set by bindViews, so updateDynamicsItem reloads only after onViewCreated has bound the
     * views.
     */
    private View contentView;
    private View rootLayout;
    /**
     * Its visibility is expressed as height: 0 means hidden and 40dp means shown, and
     * isTitleVisible reads that height.
     */
    private View titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private FACommonLoadingView loadingView;
    private DynamicPlayerDelegate playerPresenter;
    private PlayControllerDelegate playController;
    private DynamicsDetailEntity.DynamicsItem dynamicsItem;
    /**
     * Horizontal URL of the item's highlight, else the vertical one; when null or empty, loadVideo
     * does nothing.
     */
    private String videoUrl;
    private DynamicsInfoDelegate infoDelegate;
    private HighlightInfoDelegate infoPresenter;
    private DynamicActionHelper likeDelegate;
    private OrientationHelper orientationHelper;
    private CommentDelegate commentDelegate;
    /**
     * Created lazily by getLifecycleHelper; the lifecycle overrides skip dispatch while it is
     * still null.
     */
    private DelegateManager lifecycleHelper;
    /**
     * Position saved by loadVideoSource before replaying; onPlayerReady seeks to it when it is
     * above zero and then resets it.
     */
    private long pendingPosition;
    private LivePreviewDelegate livePreviewPresenter;
    /**
     * True from requestStream until one of its callbacks runs; loadVideoSource uses it to choose
     * between a new request and replaying the existing preview.
     */
    private boolean streamRequesting;
    private PlayListDelegate playlistPresenter;

    /**
     * Posted 5000 ms after the player is ready, after a tap that shows the title, or on screen
     * mode 1. It leaves the title up while the controller reports seeking, so an active drag is
     * not hidden.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (playController == null || !playController.isSeeking()) {
                hideTitle();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        fragmentView = inflater.inflate(R.layout.fa_highlight_play_fragment, container, false);
        return fragmentView;
    }

    private void bindViews(View view) {
        this.contentView = view;
        titleLayout = findView(view, R.id.fa_mv_play_title_layout);
        titleText = (TextView) findView(view, R.id.fa_mv_play_title_text);
        // The top margin equals the status bar height, which places the title bar just below the
        // status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(getActivity());
        titleLayout.setLayoutParams(params);
        loadingView = (FACommonLoadingView) findView(view, R.id.fa_mv_play_loading);
        loadingView.setStyle(353037321);
        // The loading view runs from the first frame; onPlayerReady and onVideoLoadFailed set it
        // to GONE.
        loadingView.start();
        // Root taps toggle the title and controls; the back image finishes the host activity.
        rootLayout = findViewAndSetClick(view, R.id.fa_mv_play_root_layout, this);
        backImage = (ImageView) findViewAndSetClick(view, R.id.fa_mv_play_back_image, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dynamicsItem = bundle.getParcelable("key_extra_dynamicitem");
            if (dynamicsItem != null) {
                // When the parcelled item has no star info, it is taken from a separate argument
                // key.
                if (dynamicsItem.starInfo == null) {
                    dynamicsItem.starInfo = bundle.getParcelable("key_extra_dynamicitem_starinfo");
                }
                if (dynamicsItem.highDetail != null) {
                    videoUrl = dynamicsItem.highDetail.horizontalVideoUrl;
                    // An empty horizontal URL falls back to the vertical one, so either
                    // orientation can play.
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = dynamicsItem.highDetail.verticalVideoUrl;
                    }
                }
                // The star visit is recorded only when a star id is available.
                if (dynamicsItem.starInfo != null) {
                    UserInfoStaticsUtil.recordStarVisit(dynamicsItem.starInfo.userId);
                }
            }
        }

        // Order matters: bindDetail writes titleText, set in bindViews, and loadVideo needs the
        // playerPresenter created in initPresenters.
        bindViews(view);
        initPresenters(view);
        bindDetail();
        loadVideo();
    }

    /**
     * Returns early when there is no URL or no player, for example before initPresenters has run.
     */
    private void loadVideo() {
        if (TextUtils.isEmpty(videoUrl) || playerPresenter == null) {
            return;
        }
        // On mobile data the single URL is put into the playlist delegate and shown instead of
        // playing at once; no stream request is made on this path.
        if (NetUtil.isMobileNetwork()) {
            List<String> list = new ArrayList<>();
            list.add(videoUrl);
            showPlaylist(list);
            playlistPresenter.show();
        } else {
            playerPresenter.play(videoUrl);
            if (dynamicsItem != null && dynamicsItem.starInfo != null) {
                // Only the direct-play path asks whether the star's room is live, to show a
                // preview.
                requestStream(dynamicsItem.starInfo.roomId);
            }
        }
    }

    /**
     * Rereads the arguments, which the caller may have replaced, and reloads when they name a
     * different item.
     */
    public void updateDynamicsItem() {
        Bundle bundle = getArguments();
        DynamicsDetailEntity.DynamicsItem oldItem = dynamicsItem;
        if (bundle != null) {
            dynamicsItem = bundle.getParcelable("key_extra_dynamicitem");
            if (dynamicsItem != null) {
                if (dynamicsItem.starInfo == null) {
                    dynamicsItem.starInfo = bundle.getParcelable("key_extra_dynamicitem_starinfo");
                }
                // Cleared first so a new item without highlight details does not reuse the
                // previous item's URL.
                videoUrl = null;
                if (dynamicsItem.highDetail != null) {
                    videoUrl = dynamicsItem.highDetail.horizontalVideoUrl;
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = dynamicsItem.highDetail.verticalVideoUrl;
                    }
                }
            }
        }
        // Arguments without an item keep the current item.
        if (dynamicsItem == null) {
            dynamicsItem = oldItem;
        }
        // For example, with old id "a" and new id "a" nothing happens; with new id "b" the loading
        // view is shown, the video loads and the details are rebound. An empty new id never
        // reloads.
        if (dynamicsItem != null && !TextUtils.isEmpty(dynamicsItem.id)
                && (oldItem == null || !dynamicsItem.id.equals(oldItem.id)) && contentView != null) {
            showLoading();
            loadVideo();
            bindDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override forwards the event to the registered delegates once the manager
        // exists.
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStart();
        }
    }

    /**
     * Creates the player, controller and both info delegates and attaches each to its view.
     */
    private void initPresenters(View view) {
        playerPresenter = new DynamicPlayerDelegate(getActivity(), this);
        playController = new PlayControllerDelegate(getActivity(), this);
        infoDelegate = new DynamicsInfoDelegate(getActivity(), this);
        infoPresenter = new HighlightInfoDelegate(getActivity());

        playerPresenter.attachView(findView(view, R.id.fa_mv_play_playerview));
        playController.attachView(findView(view, R.id.fa_mv_play_controller));
        infoDelegate.attachView(findView(view, R.id.fa_mv_info_container));
        // Both info delegates share the same container view.
        infoPresenter.attachView(findView(view, R.id.fa_mv_info_container));

        // Registering the delegates lets this fragment's lifecycle events reach them.
        getLifecycleHelper().addDelegate(playerPresenter);
        getLifecycleHelper().addDelegate(playController);
        getLifecycleHelper().addDelegate(infoDelegate);
        getLifecycleHelper().addDelegate(infoPresenter);

        // Links the player to the controller, so controls act on this player.
        playerPresenter.setController(playController);

        loadingView = (FACommonLoadingView) findView(view, R.id.fa_mv_play_loading);
        loadingView.setStyle(353037321);
        loadingView.start();
    }

    /**
     * Does nothing without an item; titleText must already be bound, which onViewCreated ensures
     * by calling bindViews first.
     */
    private void bindDetail() {
        if (dynamicsItem != null) {
            if (infoDelegate != null) {
                infoDelegate.bind(dynamicsItem);
            }
            if (infoPresenter != null) {
                infoPresenter.bind(dynamicsItem);
            }
            if (dynamicsItem.highDetail != null) {
                titleText.setText(dynamicsItem.highDetail.songName);
            }
        }
    }

    /**
     * Lazy creation lets delegates be added from any point, including the callbacks that create
     * delegates later.
     */
    private DelegateManager getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new DelegateManager();
        }
        return lifecycleHelper;
    }

    @Override
    public void showLoading() {
        // Visibility changes only when needed, so repeated calls do not reset the view's state.
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoLoadFailed() {
        hideLoading();
        // The toast tells a missing network apart from a load failure on a working network.
        if (!AppGlobal.isNetworkAvailable()) {
            FxToast.show(getActivity(), R.string.fa_no_network_tips);
        } else {
            FxToast.show(getActivity(), R.string.fa_mv_play_video_load_fail_tips);
        }
    }

    @Override
    public void onPlayerReady(boolean ready) {
        // The loading view is hidden whether or not the player is ready.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (ready) {
            // auto-hide the title and controls after 5 seconds
            MainThreadHandler.removeCallbacks(hideControlsTask);
            MainThreadHandler.postDelayed(hideControlsTask, 5000L);
            // For example, when loadVideoSource saved 42000, the ready player seeks to 42000, and
            // the reset to 0 stops later ready calls from jumping back.
            if (pendingPosition > 0 && playerPresenter != null) {
                playerPresenter.seekTo(pendingPosition);
                pendingPosition = 0;
            }
        }
    }

    @Override
    public void onScreenModeChanged(int screenMode) {
        // Mode 1 restarts the 5-second hide timer; any other mode cancels it, so the title and
        // controls stay as they are.
        if (screenMode == 1) {
            MainThreadHandler.removeCallbacks(hideControlsTask);
            MainThreadHandler.postDelayed(hideControlsTask, 5000L);
        } else {
            MainThreadHandler.removeCallbacks(hideControlsTask);
        }
    }

    @Override
    public void onLikeClick(DynamicsDetailEntity.DynamicsItem item) {
        // The event carries the item's current like state and count; item must not be null, since
        // its fields are read at once.
        FxEventBus.getInstance().post(new LikeChangedEvent(item.id, null, item.isLike, item.likeCnt));
        if (likeDelegate == null) {
            // One helper is created on the first like and reused after that.
            likeDelegate = new DynamicActionHelper(getActivity(), true);
        }
        // Sends the like action for the item with its author's id and current like flag.
        likeDelegate.sendAction(item.kugouId, item.id, item.isLike, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fa_mv_play_back_image) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.fa_mv_play_root_layout) {
            // Tapping the root toggles: a visible title hides, a hidden title shows and starts a
            // new 5-second timer.
            if (isTitleVisible()) {
                hideTitle();
            } else {
                showTitle();
                // Removing the callback before posting keeps only one pending hide, so earlier
                // taps do not hide the title early.
                MainThreadHandler.removeCallbacks(hideControlsTask);
                MainThreadHandler.postDelayed(hideControlsTask, 5000L);
            }
        } else if (id == R.id.fa_mv_play_star_logo) {
            if (dynamicsItem != null && dynamicsItem.starInfo != null) {
                long starId = dynamicsItem.starInfo.userId;
                // Opens the star's home page with the star's user id.
                NavigationHelper.openUserHomePage(getActivity(), starId, 2);
            }
        }
    }

    private boolean isTitleVisible() {
        // Before the first layout, height reads 0, so the title counts as hidden.
        return titleLayout != null && titleLayout.getHeight() > 0;
    }

    private void showTitle() {
        if (titleLayout != null) {
            // 40dp is converted to pixels for the current screen density.
            titleLayout.getLayoutParams().height = ScreenUtil.dip2px(getActivity(), 40.0f);
            titleLayout.requestLayout();
        }
        // Controls are shown unless the app is in restricted mode; in that mode they appear only
        // when the config flag enables them.
        if (playController != null && (!AppAdapter.isRestricted() || ConfigFlags.isControllerEnabled())) {
            playController.show();
        }
    }

    private void hideTitle() {
        if (titleLayout != null) {
            titleLayout.getLayoutParams().height = 0;
            titleLayout.requestLayout();
        }
        if (playController != null) {
            playController.hide();
        }
    }

    private void showPlaylist(List<String> list) {
        // The delegate is created only once. The URL list is replaced on every call.
        if (playlistPresenter == null) {
            playlistPresenter = new PlayListDelegate(getActivity(), this);
            getLifecycleHelper().addDelegate(playlistPresenter);
        }
        playlistPresenter.setVideoUrls(list);
    }

    /**
     * Works only while the page is visible, in the foreground and attached to a valid host. On
     * Wi-Fi the playlist is hidden first. loadVideo then plays directly, or on mobile data shows
     * the playlist again, and the mute state is synced to both players.
     */
    public void resumePlayback() {
        if (isVisibleToUser() && !isInBackground && !isHostInvalid()) {
            if (NetUtil.isWifi(getActivity())) {
                if (playlistPresenter != null) {
                    playlistPresenter.hide();
                }
            }
            loadVideo();
            if (playerPresenter != null) {
                playerPresenter.setMuted(AppGlobal.isMuted());
            }
            if (livePreviewPresenter != null) {
                livePreviewPresenter.setMuted(AppGlobal.isMuted());
            }
        }
    }

    private void requestStream(long roomId) {
        streamRequesting = true;
        // Asks the room service for the room's stream info; the callbacks run later, so the host
        // is checked again before any view is touched.
        FAStreamAgent.getInstance().getRoomService().requestStreamInfo(roomId, true, 2, new StreamInfoCallback() {
            @Override
            public void onSuccess(long roomId, int streamType, @StreamLayout int layout, boolean roomClose) {
                if (isHostInvalid()) {
                    return;
                }
                // A preview is built only for a known layout (not -1) and a positive stream type;
                // otherwise only the request flag is cleared.
                if (layout != -1 && streamType > 0) {
                    initLivePreview();
                    livePreviewPresenter.showPreview(roomId, layout);
                }
                streamRequesting = false;
            }

            @Override
            public void onNetworkError(long roomId) {
                // Network errors and failures clear the flag so a later reload can request again.
                streamRequesting = false;
            }

            @Override
            public void onFail(long roomId, Integer errorCode, String errorMsg) {
                streamRequesting = false;
            }
        });
    }

    /**
     * The preview delegate is created and registered once. Its view is looked up by the stub id
     * first, with the container id as fallback.
     */
    private void initLivePreview() {
        if (livePreviewPresenter == null) {
            livePreviewPresenter = new LivePreviewDelegate(getActivity());
            View livePreviewView = findView(fragmentView, R.id.fa_mv_live_preview_stub);
            if (livePreviewView == null) {
                livePreviewView = findView(fragmentView, R.id.fa_mv_living_preview_container);
            }
            livePreviewPresenter.attachView(livePreviewView);
            getLifecycleHelper().addDelegate(livePreviewPresenter);
        }
    }

    @Override
    public void onCommentClick(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        CommentAction action;
        long starId = item.kugouId;
        // Without a pending reply, a plain comment action is opened with the item's id, author and
        // comment count.
        if (item.replyDynamicsComments == null) {
            action = new CommentAction(item.id, starId, item.commentCnt, false, true, "", DynamicCommentType.TYPE_NORMAL);
        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity comment = new DynamicsCommentListEntity.DynamicsCommentEntity();
            comment.addTime = item.replyDynamicsComments.addTime;
            comment.nickName = item.replyDynamicsComments.nickName;
            // All three ids are parsed in one try block, so a parse failure skips the remaining
            // assignments in it and leaves those fields unchanged.
            try {
                comment.id = Long.parseLong(item.replyDynamicsComments.id);
                comment.atId = Long.parseLong(item.replyDynamicsComments.atId);
                comment.dynamicId = Long.parseLong(item.id);
            } catch (Exception ignored) {
            }
            comment.content = item.replyDynamicsComments.content;
            comment.kugouId = item.replyDynamicsComments.kugouId;
            comment.followKugouId = item.replyDynamicsComments.followKugouId;
            comment.followNickName = item.replyDynamicsComments.followNickName;
            comment.followContent = item.replyDynamicsComments.followContent;
            // The reply variant passes the rebuilt comment, so the panel opens targeting that
            // reply.
            action = new CommentAction(item.id, starId, item.commentCnt, true, true, comment, "", DynamicCommentType.TYPE_NORMAL);
            // The reply is cleared after use, so the next comment click opens a plain comment
            // panel.
            item.replyDynamicsComments = null;
        }
        // The comment delegate is created on first use and registered for lifecycle events.
        if (commentDelegate == null) {
            commentDelegate = new CommentDelegate(getActivity());
            getLifecycleHelper().addDelegate(commentDelegate);
        }
        commentDelegate.showComment(action);
    }

    @Override
    public void stopPlay() {
        // Stops both the video and any live preview; each may be null after onDestroy.
        if (playerPresenter != null) {
            playerPresenter.stop();
        }
        if (livePreviewPresenter != null) {
            livePreviewPresenter.stop();
        }
    }

    @Override
    public void onRetry() {
        // Retry and reload both replay the current video URL through loadVideoSource.
        loadVideoSource(false, null);
    }

    @Override
    public void onReload() {
        loadVideoSource(false, null);
    }

    private void loadVideoSource(boolean isPlaylist, List<String> videoUrls) {
        // With isPlaylist true and a list given, the first list entry is used; both callers here
        // pass false, so videoUrl is used.
        String url = isPlaylist && videoUrls != null ? videoUrls.get(0) : videoUrl;
        if (url != null && !url.isEmpty()) {
            // Saves the position before replaying, so onPlayerReady resumes at that point instead
            // of the start.
            pendingPosition = getPlaybackPosition();
            if (playerPresenter != null) {
                playerPresenter.play(url);
            }
        }

        // With no request in flight, the star's room is queried again; while one is in flight, an
        // existing preview that stopped is replayed instead.
        if (!streamRequesting) {
            if (dynamicsItem != null && dynamicsItem.starInfo != null) {
                requestStream(dynamicsItem.starInfo.roomId);
            }
        } else {
            if (livePreviewPresenter != null && !livePreviewPresenter.isPlaying()) {
                livePreviewPresenter.replay();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean requesting) {
        super.onWindowFocusChanged(requesting);
        // The orientation helper is registered once, on the first focus change, and orientation
        // changes are passed to the comment delegate when it exists.
        if (orientationHelper == null) {
            orientationHelper = new OrientationHelper();
            orientationHelper.register(getActivity(), new OrientationListener() {
                @Override
                public void onOrientationChanged(int oldOrientation, int newOrientation) {
                    super.onOrientationChanged(oldOrientation, newOrientation);
                    if (commentDelegate != null) {
                        commentDelegate.onOrientationChanged(oldOrientation, newOrientation);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicsItem != null) {
            // The event is reported before playerPresenter is nulled, since getPlaybackPosition
            // returns 0 once it is null.
            UserInfoStaticsUtil.reportDynamicEvent("3", dynamicsItem.id, getPlaybackPosition());
        }
        if (orientationHelper != null) {
            orientationHelper.release();
        }
        // Delegates receive destroy before the manager drops them.
        getLifecycleHelper().dispatchDestroy();
        getLifecycleHelper().clear();
        playerPresenter = null;
        livePreviewPresenter = null;
        commentDelegate = null;
        playController = null;
        infoDelegate = null;
        infoPresenter = null;
        // Removing the pending hide task stops it from running on this fragment after destroy.
        MainThreadHandler.removeCallbacks(hideControlsTask);
    }

    public long getPlaybackPosition() {
        // Returns 0 when there is no player, for example after onDestroy.
        return playerPresenter != null ? playerPresenter.getCurrentPosition() : 0L;
    }
}
