/*
 * Drives the like button on a short-video page. It holds the current VideoEntity, draws its like
 * flag and count into the icon and counter, and sends like, unlike and liked-status requests
 * through VideoApi. Like and unlike change video.isLike before the request goes out. The nested
 * LikeCallback then confirms the change, adjusts likeCnt, or puts the flag back, and it ignores
 * results once the delegate is released or the video has changed. Every view write is
 * null-checked, so calls made before bindViews only update state, and each render is also posted
 * on EventBus so other views can follow it.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.event.PointLabel;
import com.zaltatro.fanxing.modul.video.event.TextFlag;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 点赞
 */
public class LikeDelegate extends AbstractVideoDelegate
{
    private ImageView likeImage;
    private TextView likeCountView;
    /**
     * Built lazily by playLikeAnimation and reused for every later like; refreshLikeState detaches
     * its end listener.
     */
    private AnimatorSet likeAnimator;
    private AnimatorUtils.AnimatorEndAdapter animatorListener;
    private VideoApi likeModel;
    /** 网络callback, 使用弱引用, 避免内存泄露, 静态内部类避免拖累外部类生命周期 */
    private LikeCallback callback;
    /**
     * Current video; isLike and likeCnt are changed directly on this object, so anything else
     * holding the same entity sees those changes too.
     */
    private VideoEntity videoEntity;
    /**
     * Raised in requestLikeStatus and cleared only in onCheckResult or onCheckFailed; while it is
     * set, requestLikeStatus sends nothing.
     */
    private boolean requesting = false;

    /**
     * One VideoApi and one LikeCallback serve every request for the delegate's lifetime, so
     * responses for earlier videos also arrive here and are filtered by isCurrentVideo.
     */
    public LikeDelegate(BaseVideoPlayFragment playFragment, Handler.Callback callback) {
        super(playFragment, callback);
        likeModel = new VideoApi();
        this.callback = new LikeCallback(this);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // With a null root the superclass still binds, but the views stay null and every later
        // render skips them.
        if (view == null) {
            return;
        }
        likeImage = (ImageView) view.findViewById(R.id.fa_right_bar_like_image);
        likeCountView = (TextView) view.findViewById(R.id.fa_right_bar_like_num);
    }

    @Override
    public void setCurrentVideo(VideoEntity videoEntity) {
        if (videoEntity == null) {
            return;
        }
        // Draws the cached state at once, then asks the server for the real liked flag, which can
        // redraw when it returns.
        setVideoEntity(videoEntity);
        requestLikeStatus();
    }

    public void setVideoEntity(VideoEntity videoEntity) {
        if (videoEntity == null) {
            return;
        }
        this.videoEntity = videoEntity;
        // The entity is kept even without its inner video, but there is nothing to draw until one
        // is present.
        if (videoEntity.video != null) {
            refreshLikeState();
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (isReleased()) {
            return;
        }
        if (event != null) {
            // Type 260 only redraws from the cached entity with no request; type 257 asks the
            // server again, and only while the fragment is visible.
            if (event.type == 260) {
                refreshLikeState();
            } else if (event.type == 257 && isFragmentVisible()) {
                requestLikeStatus();
            }
        }
    }

    public void refreshLikeState() {
        // Detaching the end listener stops a running heart-beat animation from setting the liked
        // icon after this render has chosen the icon from state.
        if (likeAnimator != null) {
            likeAnimator.removeListener(animatorListener);
        }
        if (videoEntity == null || videoEntity.video == null) {
            return;
        }
        if (likeImage != null) {
            likeImage.clearAnimation();
            // A logged-out user always sees the unliked icon, whatever isLike holds.
            if (UserSession.hasLoginInfo()) {
                likeImage.setImageResource(videoEntity.video.isLike == 1 ? R.drawable.fx_video_rightbar_icon_like : R.drawable.fx_video_rightbar_icon_unlike);
            } else {
                likeImage.setImageResource(R.drawable.fx_video_rightbar_icon_unlike);
            }
        }
        if (likeCountView != null) {
            // A negative count is shown as 0; for example, likeCnt -1 is displayed as
            // formatNumber(0).
            long likeCnt = Math.max(videoEntity.video.likeCnt, 0);
            likeCountView.setText(NumberFormatUtils.formatNumber(likeCnt));
        }
        //同步点赞状态
        if (!TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            // The event is keyed by shortVideoId, so it is skipped when that id is empty.
            EventBus.getDefault().post(new TextFlag(videoEntity.video.shortVideoId, videoEntity.video.isLike == 1));
        }
    }

    /**
     * 请求后台当前视频是否已点赞
     */
    public void requestLikeStatus() {
        // The guards run in order: no login, a released delegate, a check already in flight, or no
        // video id each return without a request. Only after all of them pass is requesting raised
        // and checkLiked sent.
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        if (isReleased()) {
            return;
        }
        //判重，避免重复请求
        if (requesting) return;

        if (videoEntity == null || videoEntity.video == null || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            return;
        }
        final String shortVideoId = videoEntity.video.shortVideoId;
        requesting = true;
        if (likeModel != null) {
            requesting = true;
            likeModel.checkLiked(shortVideoId, callback);
        }
    }

    /**
     * 网络返回的状态数据是否与当前视频匹配
     */
    private boolean isCurrentVideo(String videoId) {
        // An empty or null id never matches. For example, after switching from video A to B, a
        // late result for A fails this check.
        return !TextUtils.isEmpty(videoId) && videoEntity != null && videoEntity.video != null && videoId.equals(videoEntity.video.shortVideoId);
    }

    /**
     * Unlike path. With no network it shows a toast, and when logged out it opens login. A video
     * that is not liked is left alone.
     */
    public void cancelLike() {
        if (videoEntity == null || videoEntity.video == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(hostContext)) {
            FxToast.show(hostContext, hostContext.getResources().getString(R.string.fx_network_error_off), 0);
            return;
        }
        String shortVideoId = videoEntity.video.shortVideoId;
        if (!UserSession.hasLoginInfo()) {
            FanxingAppFacade.startLogin(getContext());
            return;
        }
        if (videoEntity.video.isLike == 1) {
            videoEntity.video.isLike = 0;
            // The posted event already carries the count one lower, floored at 0 (likeCnt 0 posts
            // 0), but likeCnt itself is only decremented later in onLikeSuccess.
            EventBus.getDefault().post(new LikeChangedEvent(null, shortVideoId, 0, Math.max(videoEntity.video.likeCnt - 1, 0)));
            if (likeModel != null) {
                likeModel.likeVideo(shortVideoId, callback);
            }
        }
    }

    public boolean isLiked() {
        return videoEntity != null && videoEntity.video != null && videoEntity.video.isLike == 1;
    }

    /**
     * Like path, with the same network and login checks as cancelLike. fromImage is passed through
     * and comes back in onLikeChanged, where it decides whether the screen-centre animation event
     * is posted.
     */
    public void doLike(boolean fromImage) {
        if (videoEntity == null || videoEntity.video == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(hostContext)) {
            FxToast.show(hostContext, hostContext.getResources().getString(R.string.fx_network_error_off), 0);
            return;
        }
        String shortVideoId = videoEntity.video.shortVideoId;
        if (!UserSession.hasLoginInfo()) {
            FanxingAppFacade.startLogin(getContext());
            return;
        }
        if (videoEntity.video.isLike != 1) {
            // The flag is set before the response, so a second tap sees 1 and sends nothing more;
            // onLikeFailed sets it back to 0.
            videoEntity.video.isLike = 1;
            if (likeModel != null) {
                likeModel.likeVideoAndNotify(shortVideoId, fromImage, callback);
            }
        }
    }

    /**
     * 点赞时心跳动画
     */
    public synchronized void playLikeAnimation() {
        if (likeImage == null) {
            return;
        }
        // Built only once. Both axes shrink from 1 to 0.4 and back over 400 ms at the same time,
        // and the end listener sets the liked icon.
        if (likeAnimator == null) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(likeImage, "scaleX", 1, 0.4f, 1).setDuration(400);
            ObjectAnimator sy = ObjectAnimator.ofFloat(likeImage, "scaleY", 1, 0.4f, 1).setDuration(400);
            likeAnimator = new AnimatorSet();
            likeAnimator.play(sx).with(sy);
            animatorListener = new AnimatorUtils.AnimatorEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (likeImage != null) {
                        likeImage.setImageResource(R.drawable.fx_video_rightbar_icon_like);
                    }
                }
            };
        }
        // The same listener object is reused, so removing it before adding keeps it registered
        // exactly once across repeated likes.
        likeAnimator.removeListener(animatorListener);
        likeAnimator.addListener(animatorListener);
        likeAnimator.start();
    }

    /**
     * Each handler first resolves the weak reference, and it does nothing if the delegate has been
     * collected or released.
     */
    public static class LikeCallback implements VideoApi.LikeStateListener, VideoApi.LikeResultListener, VideoApi.CheckLikeListener {
        private WeakReference<LikeDelegate> likeDelegate;

        public LikeCallback(LikeDelegate delegate) {
            this.likeDelegate = new WeakReference<LikeDelegate>(delegate);
        }

        @Override
        public void onLikeSuccess(String videoId) {
            //取消点赞成功
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    // Stays 0 when there is no entity or no star info, and is then reported as the
                    // string "0".
                    long friendUserId = 0;
                    if (delegate.videoEntity != null) {
                        friendUserId = delegate.videoEntity.starInfo != null ? delegate.videoEntity.starInfo.kugouId : 0;
                        // State changes only while videoId is still the current video. likeCnt
                        // drops by one with a floor of 0, so a count of 0 becomes -1 and then 0.
                        if (delegate.videoEntity.video != null && delegate.isCurrentVideo(videoId)) {
                            delegate.videoEntity.video.isLike = 0;
                            delegate.videoEntity.video.likeCnt -= 1;
                            if (delegate.videoEntity.video.likeCnt < 0) {
                                delegate.videoEntity.video.likeCnt = 0;
                            }

                            delegate.refreshLikeState();
                        }
                    }

                    // Tab index 0 is reported as "1" and any other index as "2"; the statistic is
                    // recorded whatever video id came back.
                    int tab = delegate.getTabIndex();
                    ShortVideoStats.onInteractCancelClick(delegate.getContext(), tab == 0 ? "1" : "2", videoId, "" + friendUserId, "1");
                }
            }
        }

        @Override
        public void onCheckResult(boolean isLiked, String videoId) {
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    // Cleared for any id, so a stale answer still allows the next check, but only
                    // an answer for the current video changes isLike and redraws.
                    delegate.requesting = false;
                    //当前视频返回, 才处理这个liked状态
                    if (delegate.isCurrentVideo(videoId)) {
                        if (delegate.videoEntity != null && delegate.videoEntity.video != null) {
                            if (isLiked) {
                                delegate.videoEntity.video.isLike = 1;
                            } else {
                                delegate.videoEntity.video.isLike = 0;
                            }
                        }
                        delegate.refreshLikeState();
                    }
                }
            }
        }

        @Override
        public void onCheckFailed(boolean isLike, int errorCode, String videoId) {
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    // This only allows the next status check; the cached flag and the view stay as
                    // they are.
                    delegate.requesting = false;
                }
            }
        }

        @Override
        public void onLikeError(boolean isLike, int errorCode, String videoId) {
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    //还原LikeDelegate状态
                    if (delegate.videoEntity != null && delegate.videoEntity.video != null) {
                        // Sets the flag back to 1 after an unlike fails, for whatever video id
                        // came back, then shows a toast without calling refreshLikeState.
                        delegate.videoEntity.video.isLike = 1;
                    }
                    FxToast.show(delegate.hostContext, "取消点赞失败", 0);
                }
            }
        }

        @Override
        public void onLikeChanged(String videoId, boolean fromImage) {
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    long friendUserId = 0;
                    if (delegate.videoEntity != null) {
                        //点赞成功
                        if (delegate.videoEntity.video != null && delegate.isCurrentVideo(videoId)) {
                            // For a confirmed like of the current video, the heart-beat plays and
                            // the count rises by one with a floor of 1; for example, a count of -3
                            // becomes -2 and then 1.
                            delegate.videoEntity.video.isLike = 1;

                            delegate.playLikeAnimation();

                            delegate.videoEntity.video.likeCnt += 1;
                            if (delegate.videoEntity.video.likeCnt < 1) {
                                delegate.videoEntity.video.likeCnt = 1;
                            }

                            // isLike is already 1 here, so this render draws the liked icon and
                            // the new count from state.
                            delegate.refreshLikeState();
                            if (!TextUtils.isEmpty(delegate.videoEntity.video.shortVideoId) && delegate.isFragmentVisible()) {
                                if (!fromImage) {
                                    // 非点击图标点赞时，在屏幕中心位置发出点赞动画事件
                                    PointF point = new PointF(DisplayUtils.getScreenWidth((Context)delegate.getHostActivity()) / 2, DisplayUtils.getScreenHeight(delegate.getHostActivity()) / 2);
                                    EventBus.getDefault().post(new PointLabel(point, delegate.videoEntity.video.shortVideoId));
                                }
                            }
                        }
                        if (delegate.videoEntity.starInfo != null) {
                            friendUserId = delegate.videoEntity.starInfo.kugouId;
                        }
                    }

                    // Recorded for any returned video id, with tab 0 reported as "1" and other
                    // tabs as "2".
                    int tab = delegate.getTabIndex();
                    ShortVideoStats.onInteractClick(delegate.getContext(), tab == 0 ? "1" : "2", videoId, "" + friendUserId, "1");
                }
            }
        }

        @Override
        public void onLikeFailed(boolean isLike, int errorCode, String videoId) {
            if (likeDelegate != null) {
                LikeDelegate delegate = likeDelegate.get();
                if (delegate != null) {
                    if (delegate.isReleased()) {
                        return;
                    }
                    //还原LikeDelegate状态
                    if (delegate.videoEntity != null && delegate.videoEntity.video != null) {
                        // Sets the flag that doLike raised back to 0 for whatever id came back,
                        // shows a toast, and redraws.
                        delegate.videoEntity.video.isLike = 0;
                    }
                    FxToast.show(delegate.hostContext, "点赞失败", 0);
                    delegate.refreshLikeState();
                }
            }
        }
    }
}
