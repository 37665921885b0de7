/*
 * Shows one dynamics item full screen: its video, title and card, an interaction bar, comments
 * and, when the star's room is streaming, a live view. The item arrives through fragment
 * arguments; onViewCreated picks its video URL, binds the views, creates the presenters and starts
 * playback, and refreshDynamicItem repeats this when the arguments later carry an item with a
 * different id. Presenters and delegates are registered with one BaseContextHolder, which receives
 * the fragment's start, resume, pause, stop and destroy calls. On a mobile network a
 * PlayerPresenter is shown instead of setting the video URL; on other networks the video URL is
 * set and the star's room stream is queried. A shared Runnable hides the top bar and interaction
 * bar 5000 ms after it is posted.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.card.OnlineStateDelegate;
import com.zaltatro.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicActionHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamListener;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightCallback;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPageView;
import com.zaltatro.fanxing.allinone.watch.dynamic.presenter.CardPresenter;
import com.zaltatro.fanxing.allinone.watch.dynamic.presenter.InteractPresenter;
import com.zaltatro.fanxing.allinone.watch.dynamic.presenter.PlayerPresenter;
import com.zaltatro.fanxing.allinone.watch.dynamic.video.VideoPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.TitleDelegate;
import com.zaltatro.fanxing.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The DynamicPageView callbacks below cover loading state, refresh, likes, comments and stats
 * values; VideoPresenter, InteractPresenter, TitleDelegate and PlayerPresenter are all constructed
 * with this fragment.
 */
@PageInfoAnnotation(id = 137353152)
public class DynamicsDetailFragment extends BaseFragment implements View.OnClickListener,
        DynamicPageView {
    /**
     * Chosen from the item: the high-detail horizontal URL, else its vertical URL, else the
     * excellentVideo URL; null or empty makes playVideo do nothing.
     */
    private String videoUrl;
    private View contentRoot;
    private FACommonLoadingView loadingView;
    private TitleDelegate titleDelegate;
    private VideoPresenter videoPresenter;
    /**
     * Created lazily by getDelegateManager and null until then, so the lifecycle overrides check
     * it before forwarding.
     */
    private BaseContextHolder lifecycleHelper;
    private OnlineStateDelegate livePresenter;
    private CommentDelegate commentDelegate;
    private DynamicsDetailEntity.DynamicsItem dynamicsItem;
    private PlayerPresenter playerPresenter;
    private String dynamicSource;
    private KeyboardHeightHelper gestureHelper;
    private DynamicActionHelper likeHelper;
    private View topBar;
    private ImageView closeButton;
    private View refreshButton;
    private TextView songNameView;
    /**
     * Position captured by loadVideo before it swaps the URL; setRefreshing seeks back to it once
     * and resets it to 0, so 0 means nothing to restore.
     */
    private long savedProgress;
    private InteractPresenter interactPresenter;
    /**
     * True from requestStream until its listener reports ready, closed or failed; while true,
     * loadVideo replays the existing live view instead of querying again.
     */
    private boolean streamRequesting;
    private CardPresenter cardPresenter;
    private View rootView;
    /**
     * Read from the arguments only in onViewCreated; false makes requestStream return at once, so
     * no live view is ever created.
     */
    private boolean showLiveRoom = true;

    /**
     * These three are stored by updateDynamicsState and returned unchanged by getUserId,
     * getPageType and getSourceType; all stay 0 until the first call.
     */
    private long playbackPosition = 0;
    private int playbackState = 0;
    private int playbackQuality = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself; rootView is kept for initStreamView, which looks up the live container later.
        rootView = inflater.inflate(R.layout.dynamics_detail_fragment, container, false);
        return rootView;
    }

    /**
     * Must run before bindDynamicItem, which writes to songNameView; it also sets contentRoot,
     * which refreshDynamicItem needs to be non-null before it rebinds.
     */
    private void bindViews(View rootView) {
        contentRoot = rootView;
        topBar = findView(rootView, R.id.top_bar);
        songNameView = (TextView) findView(rootView, R.id.song_name);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
        // The top margin equals the status bar height so the bar sits below the status bar.
        params.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        topBar.setLayoutParams(params);
        loadingView = (FACommonLoadingView) findView(rootView, R.id.loading_view);
        // The spinner starts here and is hidden later by setRefreshing or onLoadFailed.
        loadingView.setLoadingStyle(353037321);
        loadingView.startLoading();
        // refreshButton holds the toggle_area view; clicks on it and on the close button both
        // reach onClick.
        refreshButton = findClickableView(rootView, R.id.toggle_area, this);
        closeButton = (ImageView) findClickableView(rootView, R.id.close_button, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no data is bound, but views and presenters are still created and
        // playVideo does nothing because videoUrl stays null.
        Bundle args = getArguments();
        if (args != null) {
            dynamicsItem = args.getParcelable("key_extra_dynamicitem");
            dynamicSource = args.getString("key_extra_dynamicitem_source", null);
            showLiveRoom = args.getBoolean("KEY_HIGHLIGHT_SHOW_LIVEROOM", true);
            if (dynamicsItem != null) {
                // The star info may travel as its own argument; it is copied onto the item only
                // when the item lacks one.
                if (dynamicsItem.starInfo == null) {
                    dynamicsItem.starInfo = args.getParcelable("key_extra_dynamicitem_starinfo");
                }
                // The high-detail horizontal URL wins, falling back to its vertical URL when
                // empty; excellentVideo is used only when there is no high-detail part. Example:
                // an empty horizontal URL and a vertical "v.mp4" give "v.mp4".
                if (dynamicsItem.highDetail != null) {
                    videoUrl = dynamicsItem.highDetail.horizontalVideoUrl;
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = dynamicsItem.highDetail.verticalVideoUrl;
                    }
                } else if (dynamicsItem.excellentVideo != null) {
                    videoUrl = dynamicsItem.excellentVideo.videoUrl;
                }
                if (dynamicsItem.starInfo != null) {
                    UserInfoStaticsUtil.recordUserSource(dynamicsItem.starInfo.userId, dynamicSource);
                }
            }
        }
        // Order matters: bindViews sets the views that bindDynamicItem writes, and initPresenters
        // creates videoPresenter, without which playVideo returns at once.
        bindViews(view);
        initPresenters(view);
        bindDynamicItem();
        playVideo();
    }

    private void playVideo() {
        // Does nothing without a URL or before initPresenters has run.
        if (!TextUtils.isEmpty(videoUrl) && videoPresenter != null) {
            // On mobile data the URL goes only to PlayerPresenter, which is shown, and no stream
            // is queried; resumePlayback dismisses that player on Wi-Fi and calls this method
            // again.
            if (NetworkUtils.isMobileNetwork()) {
                List<String> videoUrls = new ArrayList<>();
                videoUrls.add(videoUrl);
                initPlayerWithUrls(videoUrls);
                playerPresenter.show();
            } else {
                videoPresenter.setVideoUrl(videoUrl);
                if (dynamicsItem != null) {
                    // Starts from the progress stored on the item rather than from the beginning.
                    videoPresenter.setStartProgress(dynamicsItem.getPlayProgress());
                    if (dynamicsItem.starInfo != null) {
                        requestStream(dynamicsItem.starInfo.roomId);
                    }
                }
            }
        }
    }

    /**
     * Rebinds only when the new item has a non-empty id different from the current one and the
     * views exist. Example: current id "12" and argument id "12" do nothing; arguments without an
     * item keep the current item and also do nothing; a new id "13" shows the loading view, plays
     * and rebinds. showLiveRoom keeps its value from onViewCreated.
     */
    public void refreshDynamicItem() {
        Bundle args = getArguments();
        DynamicsDetailEntity.DynamicsItem current = dynamicsItem;
        if (args != null) {
            dynamicsItem = args.getParcelable("key_extra_dynamicitem");
            dynamicSource = args.getString("key_extra_dynamicitem_source", null);
            if (dynamicsItem != null) {
                if (dynamicsItem.starInfo == null) {
                    dynamicsItem.starInfo = args.getParcelable("key_extra_dynamicitem_starinfo");
                }
                // Cleared so an item without video does not reuse the previous URL; when the
                // arguments hold no item, videoUrl keeps its old value.
                videoUrl = null;
                if (dynamicsItem.highDetail != null) {
                    videoUrl = dynamicsItem.highDetail.horizontalVideoUrl;
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = dynamicsItem.highDetail.verticalVideoUrl;
                    }
                } else if (dynamicsItem.excellentVideo != null) {
                    videoUrl = dynamicsItem.excellentVideo.videoUrl;
                }
            }
        }
        if (dynamicsItem == null) {
            dynamicsItem = current;
        }
        if (dynamicsItem != null && !TextUtils.isEmpty(dynamicsItem.id)
                && (current == null || !dynamicsItem.id.equals(current.id)) && contentRoot != null) {
            // onLoadComplete makes the loading view visible again for the new item.
            onLoadComplete();
            playVideo();
            bindDynamicItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override forwards to the holder, which exists once initPresenters has
        // run.
        if (lifecycleHelper != null) {
            lifecycleHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStart();
        }
    }

    /**
     * All four are registered with the holder that the lifecycle overrides and onDestroy forward
     * to; titleDelegate and cardPresenter both attach to title_container.
     */
    private void initPresenters(View rootView) {
        videoPresenter = new VideoPresenter(getActivity(), this);
        interactPresenter = new InteractPresenter(getActivity(), this);
        titleDelegate = new TitleDelegate(getActivity(), this);
        cardPresenter = new CardPresenter(getActivity());
        videoPresenter.attachView(findView(rootView, R.id.video_container));
        interactPresenter.attachView(findView(rootView, R.id.interact_container));
        titleDelegate.attachView(findView(rootView, R.id.title_container));
        cardPresenter.attachView(findView(rootView, R.id.title_container));
        getDelegateManager().addDelegate(videoPresenter);
        getDelegateManager().addDelegate(interactPresenter);
        getDelegateManager().addDelegate(titleDelegate);
        getDelegateManager().addDelegate(cardPresenter);
        // Links the video and interact presenters, so interactPresenter must be created first.
        videoPresenter.setInteractPresenter(interactPresenter);
        // Repeats the loading view lookup and start from bindViews on the same view.
        loadingView = (FACommonLoadingView) findView(rootView, R.id.loading_view);
        loadingView.setLoadingStyle(353037321);
        loadingView.startLoading();
    }

    private void bindDynamicItem() {
        if (dynamicsItem != null) {
            if (titleDelegate != null) {
                titleDelegate.bindData(dynamicsItem);
            }
            if (cardPresenter != null) {
                cardPresenter.bindData(dynamicsItem);
            }
            if (dynamicsItem.highDetail != null) {
                // The song name is set only for high-detail items; otherwise the view keeps
                // whatever text it had, including text from a previous item after a refresh.
                songNameView.setText(dynamicsItem.highDetail.songName);
            }
        }
    }

    /**
     * Creates the holder on first use, so every caller, onDestroy included, gets the same
     * instance.
     */
    private BaseContextHolder getDelegateManager() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new BaseContextHolder();
        }
        return lifecycleHelper;
    }

    @Override
    public void onLoadComplete() {
        // Makes the loading view visible if it is not; refreshDynamicItem calls this before
        // loading a new item.
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        hideLoadingView();
        // The toast tells a missing connection apart from other failures.
        if (!AppFacade.isNetworkAvailable()) {
            FxToast.show(getActivity(), R.string.no_network_tip);
        } else {
            FxToast.show(getActivity(), R.string.load_failed_tip);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Any refresh state change hides the loading view.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (refreshing) {
            // Removing before posting keeps a single pending hide, so the top bar hides 5000 ms
            // after the latest call.
            ThreadHelper.removeCallbacks(hideTimeoutTask);
            ThreadHelper.postDelayed(hideTimeoutTask, 5000);
            // Restores the position loadVideo saved; resetting it to 0 makes the seek happen only
            // once.
            if (savedProgress > 0 && videoPresenter != null) {
                videoPresenter.seekTo(savedProgress);
                savedProgress = 0;
            }
        }
    }

    @Override
    public void setPageIndex(int index) {
        // Index 1 restarts the 5000 ms hide timer; any other index cancels it, so the top bar
        // stays as it is.
        if (index == 1) {
            ThreadHelper.removeCallbacks(hideTimeoutTask);
            ThreadHelper.postDelayed(hideTimeoutTask, 5000);
        } else {
            ThreadHelper.removeCallbacks(hideTimeoutTask);
        }
    }

    @Override
    public void addDynamicsItem(DynamicsDetailEntity.DynamicsItem item) {
        // item must be non-null. The event carries the item's like state and count as they are,
        // and toggleLike then gets the same isLike value.
        EventBus2.getDefault().post(new LikeChangedEvent(item.id, null,
                item.isLike, item.likeCnt));
        if (likeHelper == null) {
            // Created once and reused for later likes.
            likeHelper = new DynamicActionHelper(getActivity(), true);
        }
        likeHelper.toggleLike(item.kugouId, item.id, item.isLike, null, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            // The title delegate may consume the close click; the activity is finished only when
            // it does not.
            if (!handleBackPressed()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (v.getId() == R.id.toggle_area) {
            // INVISIBLE counts as hidden here, since only VISIBLE is checked.
            if (isTopBarVisible()) {
                hideTopBar();
            } else {
                showTopBar();
                ThreadHelper.removeCallbacks(hideTimeoutTask);
                // After showing, the bar hides itself 5000 ms later unless hideTimeoutTask finds
                // the user interacting.
                ThreadHelper.postDelayed(hideTimeoutTask, 5000);
            }
        } else if (v.getId() == R.id.star_info && dynamicsItem != null && dynamicsItem.starInfo != null) {
            // Needs both the item and its star info; the star's userId opens the user info page.
            long kugouId = dynamicsItem.starInfo.userId;
            FanxingAppFacade.showUserInfo(getActivity(), kugouId, 2);
        }
    }

    private boolean isTopBarVisible() {
        return topBar != null && topBar.getVisibility() == View.VISIBLE;
    }

    private void showTopBar() {
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (interactPresenter != null) {
            // The interaction bar is shown unless the app runs embedded with the interact bar
            // disabled.
            if (!AdapterProvider.isEmbedded()
                    || AppConstants.isInteractBarEnabled()) {
                interactPresenter.show();
            }
        }
    }

    private void hideTopBar() {
        if (topBar != null) {
            // INVISIBLE keeps the bar's layout space, so content under it does not shift.
            topBar.setVisibility(View.INVISIBLE);
        }
        if (interactPresenter != null) {
            interactPresenter.hide();
        }
    }

    private void initPlayerWithUrls(List<String> videoUrls) {
        // The presenter is created only once. Its URL list is replaced on every call.
        if (playerPresenter == null) {
            playerPresenter = new PlayerPresenter(getActivity(), this);
            getDelegateManager().addDelegate(playerPresenter);
        }
        playerPresenter.setUrls(videoUrls);
    }

    public void resumePlayback() {
        // visibleToUser, paused and isHostInvalid come from BaseFragment; nothing happens while
        // the page is hidden or paused, or once its host is invalid.
        if (!visibleToUser || paused || isHostInvalid()) {
            return;
        }
        // On Wi-Fi the mobile-data player is dismissed first, before playVideo reloads the video
        // and queries the stream.
        if (NetworkUtils.isWifi(getActivity())) {
            if (playerPresenter != null) {
                playerPresenter.dismiss();
            }
        }
        playVideo();
        if (videoPresenter != null) {
            // Both presenters get the current network info after playback restarts.
            videoPresenter.onNetworkChanged(AppFacade.getNetworkInfo());
        }
        if (livePresenter != null) {
            livePresenter.onNetworkChanged(AppFacade.getNetworkInfo());
        }
    }

    // Asks for the star's room stream and shows it when a usable layout comes back.
    private void requestStream(long roomId) {
        if (!showLiveRoom) return;
        // Set before the query so that loadVideo does not start a second one while this one is
        // pending.
        streamRequesting = true;
        StreamAgent.getInstance().getRoomService().queryStream(roomId, true, 2,
                new StreamListener() {
                    @Override
                    public void onStreamReady(long streamId, int streamCount, @StreamLayout int layout, boolean fromCache) {
                        // If the host is invalid the callback returns before touching views, and
                        // streamRequesting stays true.
                        if (isHostInvalid()) {
                            return;
                        }
                        // A layout of -1 or a stream count of zero creates no live view.
                        if (layout != -1 && streamCount > 0) {
                            initStreamView();
                            // dynamicsItem is read when the callback runs, so after a refresh this
                            // is the newer item's kugouId.
                            livePresenter.showStream(streamId, layout, dynamicsItem.kugouId);
                        }
                        streamRequesting = false;
                    }

                    @Override
                    public void onStreamClosed(long streamId) {
                        streamRequesting = false;
                    }

                    @Override
                    public void onStreamFailed(long streamId, Integer errCode, String errMsg) {
                        streamRequesting = false;
                    }
                });
    }

    private void initStreamView() {
        // Created once; later stream results reuse it, and live_container_fallback is used when
        // the layout has no live_container.
        if (livePresenter == null) {
            livePresenter = new OnlineStateDelegate(getActivity());
            View playerContainer = findView(rootView, R.id.live_container);
            if (playerContainer == null) {
                playerContainer = findView(rootView, R.id.live_container_fallback);
            }
            livePresenter.attachView(playerContainer);
            getDelegateManager().addDelegate(livePresenter);
        }
    }

    @Override
    public void removeDynamicsItem(DynamicsDetailEntity.DynamicsItem item) {
        // A null item is ignored.
        if (item == null) return;
        CommentAction action;
        long kugouId = item.kugouId;
        // Without a reply target a plain comment action is built; with one, the reply's fields are
        // copied into a comment entity that goes into the action.
        if (item.replyDynamicsComments == null) {
            action = new CommentAction(item.id, kugouId, item.commentCnt, false,
                    true, "", DynamicCommentType.TYPE_NORMAL);
        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity comment = new DynamicsCommentListEntity.DynamicsCommentEntity();
            comment.addTime = item.replyDynamicsComments.addTime;
            comment.nickName = item.replyDynamicsComments.nickName;
            // The parses run in order. If one throws, it and every field after it keep their
            // defaults. For example, if atId is not numeric, dynamicId and id are set but atId is
            // not.
            try {
                comment.dynamicId = Long.parseLong(item.id);
                comment.id = Long.parseLong(item.replyDynamicsComments.id);
                comment.atId = Long.parseLong(item.replyDynamicsComments.atId);
            } catch (Exception ignored) {
            }
            comment.content = item.replyDynamicsComments.content;
            comment.kugouId = item.replyDynamicsComments.kugouId;
            comment.followKugouId = item.replyDynamicsComments.followKugouId;
            comment.followNickName = item.replyDynamicsComments.followNickName;
            comment.followContent = item.replyDynamicsComments.followContent;
            action = new CommentAction(item.id, kugouId, item.commentCnt, true, true, comment, "", DynamicCommentType.TYPE_NORMAL);
            // Cleared so the reply target is used once; a later call with the same item opens a
            // plain comment.
            item.replyDynamicsComments = null;
        }
        // Created on first use and registered with the lifecycle holder.
        if (commentDelegate == null) {
            commentDelegate = new CommentDelegate(getActivity());
            getDelegateManager().addDelegate(commentDelegate);
        }
        commentDelegate.showComment(action);
    }

    @Override
    public void onLoadMore() {
        // Pauses the video and, if it was created, the live view.
        if (videoPresenter != null) {
            videoPresenter.pause();
        }
        if (livePresenter != null) {
            livePresenter.pause();
        }
    }

    @Override
    public void showLoading() {
        // Both showLoading and hideLoading reload the current videoUrl and recheck the stream.
        loadVideo(false, null);
    }

    @Override
    public void hideLoading() {
        loadVideo(false, null);
    }

    @Override
    public void updateDynamicsState(long userId, int pageType, int sourceType) {
        playbackPosition = userId;
        playbackState = pageType;
        playbackQuality = sourceType;
    }

    @Override
    public long getUserId() {
        return playbackPosition;
    }

    @Override
    public int getPageType() {
        return playbackState;
    }

    @Override
    public int getSourceType() {
        return playbackQuality;
    }

    /**
     * fromCache with a list uses its first entry, so that list must not be empty; both callers in
     * this class pass false and null, which selects videoUrl.
     */
    private void loadVideo(boolean fromCache, List<String> videoUrls) {
        String sourceUrl;
        if (fromCache && videoUrls != null) {
            sourceUrl = videoUrls.get(0);
        } else {
            sourceUrl = videoUrl;
        }
        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            // The position is saved before the URL swap, and setRefreshing(true) later seeks back
            // to it.
            savedProgress = getCurrentProgress();
            if (videoPresenter != null) {
                videoPresenter.setVideoUrl(sourceUrl);
            }
        }
        // With no query pending, one is started for the star's room; with one pending, an existing
        // live view that is not playing is replayed.
        if (!streamRequesting) {
            if (dynamicsItem != null && dynamicsItem.starInfo != null) {
                requestStream(dynamicsItem.starInfo.roomId);
            }
        } else {
            if (livePresenter != null && !livePresenter.isPlaying()) {
                livePresenter.replay();
            }
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isUserVisible) {
        super.onUserVisibleChanged(isUserVisible);
        // The keyboard helper is registered on the first visibility change, whether the page
        // became visible or hidden, and kept until onDestroy.
        if (gestureHelper == null) {
            gestureHelper = new KeyboardHeightHelper();
            gestureHelper.register(getActivity(), new KeyboardHeightCallback() {
                @Override
                public void onKeyboardHeightChanged(int height, int orientation) {
                    super.onKeyboardHeightChanged(height, orientation);

                    // Keyboard heights reach the comment delegate only after removeDynamicsItem
                    // has created it.
                    if (commentDelegate != null) {
                        commentDelegate.onKeyboardHeightChanged(height, orientation);
                    }
                }
            });
        }
    }

    public boolean handleBackPressed() {
        // True only when the title delegate exists and consumes the back press.
        return titleDelegate != null && titleDelegate.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stats are recorded before the presenters are cleared, because getCurrentProgress returns
        // 0 once videoPresenter is null.
        if (dynamicsItem != null) {
            if (!TextUtils.isEmpty(dynamicSource)) {
                UserInfoStaticsUtil.recordSource(2);
            }
            UserInfoStaticsUtil.recordPlayEvent("3", dynamicsItem.id, getCurrentProgress(), dynamicSource, dynamicsItem.kugouId);
        }
        if (gestureHelper != null) {
            gestureHelper.release();
        }
        // The holder is destroyed and then cleared, and only afterward are the references dropped.
        getDelegateManager().onDestroy();
        getDelegateManager().clear();
        videoPresenter = null;
        livePresenter = null;
        commentDelegate = null;
        interactPresenter = null;
        titleDelegate = null;
        cardPresenter = null;
        // Cancels any pending hide so it cannot run after destruction.
        ThreadHelper.removeCallbacks(hideTimeoutTask);
    }

    public long getCurrentProgress() {
        // Returns 0 when there is no video presenter, such as after onDestroy.
        if (videoPresenter != null) {
            return videoPresenter.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPlayCompleted() {
    }

    // Hides the top bar after a delay unless the user is interacting with it.
    private Runnable hideTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // While the user interacts, the hide is skipped and not posted again, so the bar stays
            // until the timer is restarted or the toggle area is clicked.
            if (interactPresenter != null && interactPresenter.isInteracting()) {
                return;
            }
            DynamicsDetailFragment.this.hideTopBar();
        }
    };
}
