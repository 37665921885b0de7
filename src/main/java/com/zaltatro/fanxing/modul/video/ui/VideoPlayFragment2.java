/*
 * Plays one video entity in a page fragment. onCreate reads the VideoEntity from the arguments,
 * and each new view builds the loading view and delegates that all bind that same entity.
 * handleMessage turns numbered messages into play/pause toggling, double-click likes, the more
 * dialog and load-failure toasts, then passes every message to the base class. Visibility, tab
 * focus and resume callbacks report a card-show statistic while the page counts as showing. Two
 * flags let these paths show the follow guide at most once: right away on a matching KeyKindEvent,
 * or after the right bar's dialog is dismissed.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.event.KeyKindEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.delegate.DoubleClickGuideDelegate;
import com.zaltatro.fanxing.modul.video.delegate.FollowGuideDelegate;
import com.zaltatro.fanxing.modul.video.delegate.RightBarDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoMoreDialogDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoPlayInfoDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoPlayerDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoShareDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoShareDialogDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.event.PointLabel;
import com.zaltatro.fanxing.shortvideo.player.delegate.SVShareDialogDelegate;

/**
 * 播放页fragment
 */
@PageInfoAnnotation(id = 777538845)
public class VideoPlayFragment2 extends VideoDelegateFragment implements Handler.Callback, VideoMoreDialogDelegate.ShareListener {
    /**
     * Key under which onCreate reads the VideoEntity parcelable from the arguments.
     */
    public static String VIDEO_ARG_KEY = "FRAGMENT_VIDEO";
    protected VideoPlayInfoDelegate videoInfoDelegate;
    private VideoPlayerDelegate playerDelegate;
    /**
     * Its dismiss listener may show the follow guide. handleMessage sends likes, entity refreshes
     * and comment-click reports to it.
     */
    private RightBarDelegate dismissDelegate;
    private FollowGuideDelegate followTipDelegate;
    /**
     * Created on the first showShareDialog and not cleared in onDestroyView, so it lives until
     * onDestroy releases it.
     */
    private VideoMoreDialogDelegate reactionDelegate;
    /**
     * The share dialog and share delegate below are created on the first onShare and released in
     * onDestroy.
     */
    private VideoShareDialogDelegate shareDialogDelegate;
    private VideoShareDelegate shareDelegate;
    /**
     * Set in onPause, so onResume reports a card show only when returning from a pause.
     */
    private boolean isPausedFlag;
    /**
     * Set once the follow guide is shown and never reset, so these paths show the guide at most
     * once per fragment instance.
     */
    private boolean hasShownFollowTip = false;
    /**
     * Set by a matching KeyKindEvent of kind 1. The next right-bar dismiss clears it and may show
     * the guide.
     */
    private boolean pendingFollowCheck = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entity is read before any view exists, so initDelegates can bind it.
        loadVideoFromArguments(getArguments());
    }

    private void loadVideoFromArguments(Bundle bundle) {
        if (bundle != null) {
            // A bundle without the key sets videoEntity to null, and the delegates then bind null.
            videoEntity = (VideoEntity) bundle.getParcelable(VIDEO_ARG_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadingView(view);
        initDelegates(view);
    }

    private void initLoadingView(View root) {
        loadingView = (FACommonLoadingView) findView(root, R.id.fa_mv_play_loading);
        // Same page id as the class annotation.
        loadingView.setPageId(777538845);
    }

    /**
     * Each delegate is created once per view. Binding the current videoEntity runs on every call,
     * so a recreated view shows the same video.
     */
    @Override
    protected void initDelegates(View contentView) {
        super.initDelegates(contentView);
        if (playerDelegate == null) {
            playerDelegate = new VideoPlayerDelegate(this, getDelegateHelper(), this);
            // bindViews runs only when the delegate is created. After onDestroyView the field is
            // null, so a new view gets a new delegate.
            playerDelegate.bindViews(contentView);
            addDelegate(playerDelegate);
        }
        playerDelegate.bindVideo(videoEntity);
        if (dismissDelegate == null) {
            dismissDelegate = new RightBarDelegate(this, getDelegateHelper(), this);
            dismissDelegate.bindViews(contentView);
            dismissDelegate.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After a dismiss, the guide shows only if pendingFollowCheck was set, the
                    // star is not followed and the guide has not yet shown. The flag is cleared
                    // before the follow check, so each setting is used once.
                    if (videoEntity == null || videoEntity.starInfo == null) {
                        return;
                    }
                    if (!pendingFollowCheck) {
                        return;
                    }
                    pendingFollowCheck = false;
                    if (videoEntity.starInfo.followed == 1) {
                        //已关注
                        return;
                    }
                    if (hasShownFollowTip) {
                        return;
                    }
                    if (followTipDelegate != null) {
                        followTipDelegate.showGuideDialog();
                        // The flag is set only when the guide delegate exists and the guide is
                        // shown.
                        hasShownFollowTip = true;
                    }
                }
            });
            addDelegate(dismissDelegate);
        }
        dismissDelegate.setCurrentVideo(videoEntity);

        if (followTipDelegate == null) {
            followTipDelegate = new FollowGuideDelegate(this, this);
            addDelegate(followTipDelegate);
        }
        followTipDelegate.setVideo(videoEntity);
        if (videoInfoDelegate == null) {
            videoInfoDelegate = new VideoPlayInfoDelegate(this, this);
            addDelegate(videoInfoDelegate);
        }
        videoInfoDelegate.bindVideo(videoEntity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The group has destroyed and dropped these delegates; the next view creates new ones.
        playerDelegate = null;
        dismissDelegate = null;
        followTipDelegate = null;
        videoInfoDelegate = null;
    }

    private boolean isPlayerPlaying() {
        // isInfoShowing() stands for playing here. False, or a missing delegate, makes the tap
        // toggle resume.
        return playerDelegate != null && playerDelegate.isInfoShowing();
    }

    private void pausePlayer() {
        if (playerDelegate != null) {
            playerDelegate.stopPlayback();
        }
    }

    private void resumePlayer() {
        if (playerDelegate != null) {
            playerDelegate.resumePlayback();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Pushes the current entity to the right bar and to the player.
            case 24:
                if (dismissDelegate != null) {
                    dismissDelegate.refreshEntity(videoEntity);
                }
                if (playerDelegate != null) {
                    playerDelegate.updateVideoInfo(videoEntity);
                }

                break;
            case 3:
                // Failure toasts appear only while visible to the user. The loading view is hidden
                // first, and the text depends on network availability.
                if (visibleToUser) {
                    hideLoading();
                    if (!AppFacade.isNetworkAvailable()) {
                        FxToast.show(getActivity(), R.string.fa_no_network_tips);
                    } else {
                        FxToast.show(getActivity(), R.string.fa_mv_play_video_load_fail_tips);
                    }
                }

                break;
            case 9:
                float[] params = (float[]) msg.obj;
                // A single tap toggles between stopping and resuming, based on isPlayerPlaying().
                if (isPlayerPlaying()) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }

                break;
            case 10:
                // Logged-out users get the login screen and no like. The entity refresh below runs
                // either way.
                if (!UserSession.hasLoginInfo()) {
                    FanxingAppFacade.startLogin(getContext());
                } else {
                    DoubleClickGuideDelegate.markGuideShown(getContext());
                    if (msg.obj instanceof PointF) {
                        if (videoEntity != null && videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
                            // A PointF obj is posted as a PointLabel with the tap point and the
                            // video's shortVideoId, but only if that id is not empty.
                            EventBus2.getInstance().post(new PointLabel((PointF) msg.obj, videoEntity.video.shortVideoId));
                        }
                    }

                    if (dismissDelegate != null) {
                        dismissDelegate.toggleLike(true);
                    }
                }
                // a double click also refreshes the bound video data
                if (dismissDelegate != null) {
                    dismissDelegate.refreshEntity(videoEntity);
                }
                if (playerDelegate != null) {
                    playerDelegate.updateVideoInfo(videoEntity);
                }

                break;
            case 11:
                showShareDialog();
                break;
            case 26:
                if (dismissDelegate != null) {
                    dismissDelegate.reportCommentClick();
                }
                break;
            default:
                break;

        }

        // Every message, handled or not, also reaches the base class, and its result is returned.
        return super.handleMessage(msg);
    }

    /** Last visibility the page was told of. */
    private boolean visibleState;

    /** The page was last told it is visible and still counts as visible to the user. */
    private boolean isPageShowing() {
        return visibleState && isVisibleToUser();
    }

    @Override
    public void onPageVisibleChanged(boolean visible) {
        // Every change to visible reports a show, whether or not isVisibleToUser agrees.
        visibleState = visible;
        super.onPageVisibleChanged(visible);
        if (visible) {
            ShortVideoStats.onVideoCardShow(getContext(), getSourceTag(), videoEntity);
        }
    }

    @Override
    public void onTabFocusChanged(boolean focus) {
        super.onTabFocusChanged(focus);
        // Any focus change reports a show while the page is still showing.
        if (isPageShowing()) {
            ShortVideoStats.onVideoCardShow(getContext(), getSourceTag(), videoEntity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPausedFlag) {
            isPausedFlag = false;
            if (isPageShowing()) {
                ShortVideoStats.onVideoCardShow(getContext(), getSourceTag(), videoEntity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPausedFlag = true;
    }

    private String getSourceTag() {
        // Tab id 1 gives source tag "2"; any other tab gives "1".
        return getTabId() == 1 ? "2" : "1";
    }

    @Override
    protected boolean enableScrollDelegate() {
        return true;
    }


    @Override
    protected boolean enableInteractDelegate() {
        return true;
    }

    public void onEventMainThread(KeyKindEvent event) {
        if (event == null) {
            return;
        }
        // The guide needs all of these: this fragment visible, the feature enabled, a complete
        // entity, a star who is not the current user, a non-empty key equal to this video's
        // shortVideoId, no earlier guide, and an unfollowed star.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!FxConfig.isShortvideoFollowEnabled()) {
            return;
        }
        if (videoEntity == null || videoEntity.starInfo == null || videoEntity.video == null || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            return;
        }
        if (videoEntity != null && videoEntity.starInfo != null && videoEntity.starInfo.kugouId == UserSession.getUserId()) {
            return;
        }
        if (TextUtils.isEmpty(event.key)) {
            return;
        }
        if (hasShownFollowTip) {
            //只弹一次
            return;
        }
        if (videoEntity.starInfo.followed == 1) {
            //已关注
            return;
        }
        if (videoEntity == null || !event.key.equals(videoEntity.video.shortVideoId)) {
            return;
        }
        // Kind 1 defers the guide to the next right-bar dismiss. Any other kind shows it now, if
        // the guide delegate exists.
        if (event.kind == 1) {
            pendingFollowCheck = true;
        } else {
            if (followTipDelegate != null) {
                pendingFollowCheck = false;
                hasShownFollowTip = true;
                followTipDelegate.showGuideDialog();
            }

        }
    }

    private void showShareDialog() {
        // Without star info and video data, no dialog opens.
        if (videoEntity == null || videoEntity.starInfo == null || videoEntity.video == null) {
            return;
        }
        // Created once, with this fragment as its share listener, so onShare is reached from this
        // dialog.
        if (reactionDelegate == null) {
            reactionDelegate = new VideoMoreDialogDelegate(getActivity(), this);
            reactionDelegate.setListener(this);

            addDelegate(reactionDelegate);
        }
        // A second request while the dialog is open is ignored.
        if (!reactionDelegate.isShowing()) {
            reactionDelegate.show(videoEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still open are dismissed before each delegate is released.
        if(reactionDelegate!=null) {
            if (reactionDelegate.isShowing()) {

                reactionDelegate.dismiss();
            }
            reactionDelegate.onRelease();
        }
        if(shareDialogDelegate!=null){
            shareDialogDelegate.dismissDialog();
            shareDialogDelegate.onDismiss();
        }
        if(shareDelegate!=null){
            if (shareDelegate.isShowing()) {
                shareDelegate.dismissShare();
            }
            shareDelegate.onRelease();
        }

        Logger.debug("BaseVideoPlayFragment", "onDestroy");
    }

    @Override
    public void onShare() {
        if (shareDialogDelegate == null) {
            // The share dialog and share delegate are each built once and kept active. Later
            // shares only refill their data.
            shareDialogDelegate = new VideoShareDialogDelegate(getActivity(), 0);
            shareDialogDelegate.setActive(true);
            addDelegate(shareDialogDelegate);
            shareDialogDelegate.setShareListener(new SVShareDialogDelegate.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareEntrance shareEntrance) {

                }
            });
        }
        if (shareDelegate == null) {
            shareDelegate = new VideoShareDelegate(getActivity(), null);
            shareDelegate.setActive(true);

            addDelegate(shareDelegate);
        }
        // Precondition: videoEntity, its starInfo and its video are non-null, as showShareDialog
        // requires before opening the more dialog whose listener this is.
        shareDelegate.setVideoEntity(videoEntity);
        shareDelegate.loadCover();
        shareDialogDelegate.setAuthorName(videoEntity.starInfo.nickName);
        // The song name is set only when the video has an audioId.
        if (!TextUtils.isEmpty(videoEntity.video.audioId)) {
            shareDialogDelegate.setSongName(videoEntity.video.song);
        }
        // Non-empty topics are appended as hashtags. Example: title "Beach" with topics "sun" and
        // "sea" becomes "Beach #sun# #sea#".
        String title = videoEntity.video.title;
        if (videoEntity.video.topics != null && videoEntity.video.topics.size() > 0) {
            for (int i = 0; i < videoEntity.video.topics.size(); i++) {
                DynamicsDetailEntity.DynamicsTopic topicsBean = videoEntity.video.topics.get(i);
                if (topicsBean == null || TextUtils.isEmpty(topicsBean.content)) {
                    continue;
                }
                title += " #" + topicsBean.content + "#";
            }
        }
        shareDialogDelegate.setSubTitle(title);
        shareDialogDelegate.setVideoId(videoEntity.video.shortVideoId);
        shareDialogDelegate.setCoverUrl(videoEntity.video.imgUrl);
        shareDialogDelegate.showDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (playerDelegate != null) {
            // Passed on so the player receives the new configuration.
            playerDelegate.onConfigurationChanged(newConfig);
        }
    }
}
