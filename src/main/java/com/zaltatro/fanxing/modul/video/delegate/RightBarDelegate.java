/*
 * Drives the right-hand action bar of a short-video page: like, comment and gift buttons with
 * their counts. bindViews finds the views, gives the counts a shared number typeface, and creates
 * one LikeDelegate, one CommentCountDelegate and one GiftCountDelegate, registering each with the
 * context holder. Later calls to setCurrentVideo or refreshEntity push the current VideoEntity
 * down to all three. Taps go through onClick to toggleLike, reportCommentClick or the gift rank,
 * and LikeEvent results patch the held entity's like fields when the short video id matches. The
 * sub-delegates exist only after bindViews gets a non-null parent, so entity updates sent before
 * that reach none of them.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * 主页-视频 - 右侧栏代理
 *
 */

public class RightBarDelegate extends AbstractVideoDelegate implements View.OnClickListener{
    private View rightBarLayout; //右侧栏容器
    private View likeLayout; //点赞容器
    private ImageView likeIcon; //点赞图标
    private TextView likeCount; //点赞数 显示对应短视频点赞数
    private View commentLayout; //评论容器
    private TextView commentCount; //评论数 显示对应短视频评论数
    private View giftLayout; //礼物容器
    private TextView giftCount; //礼物数

    /**
     * Last entity passed to setCurrentVideo or refreshEntity. The click handlers read it, and the
     * LikeEvent handler edits its like fields in place.
     */
    private VideoEntity videoEntity; //当前短视频数据
    /**
     * Holder that each sub-delegate is registered with in notifyListener; it is also handed to
     * GiftCountDelegate. When it is null, registration is skipped.
     */
    private BaseContextHolder listener;

    private LikeDelegate likeDelegate;
    private CommentCountDelegate commentDelegate;
    private GiftCountDelegate giftDelegate;
    /** 交给各子代理的消息接收方 */
    private final Handler.Callback handlerCallback;

    public RightBarDelegate(BaseVideoPlayFragment tFragment, BaseContextHolder listener,
            Handler.Callback callback) {
        // The callback goes to the base class and is also kept, so every sub-delegate built in
        // bindViews receives the same one.
        super(tFragment, callback);
        this.listener = listener;
        this.handlerCallback = callback;
    }

    private void notifyListener(MessageFactory factory) {
        if (listener != null) {
            listener.register(factory);
        }
    }

    @Override
    public void bindViews(View parent) {
        super.bindViews(parent);
        // A null parent leaves every view and sub-delegate unset, so later calls that depend on
        // them do nothing.
        if (parent != null) {
            rightBarLayout = parent.findViewById(R.id.fa_right_bar_layout);
            //点赞
            likeLayout = parent.findViewById(R.id.fa_right_bar_like_layout);
            likeIcon = (ImageView)parent.findViewById(R.id.fa_right_bar_like_image);
            likeCount = (TextView)parent.findViewById(R.id.fa_right_bar_like_num);
            likeLayout.setOnClickListener(this);
            //评论
            commentLayout = parent.findViewById(R.id.fa_right_bar_comment_layout);
            commentLayout.setOnClickListener(this);
            commentCount = (TextView)parent.findViewById(R.id.fa_right_bar_comment_num);
            //礼物
            giftLayout = parent.findViewById(R.id.fa_right_bar_gift_layout);
            giftCount = (TextView)parent.findViewById(R.id.fa_right_bar_gift_num);
            giftLayout.setOnClickListener(this);

            // One number typeface is applied to all three count views; if the helper returns null,
            // they keep their layout font.
            Typeface typeface = TextStyleHelper.getInstance(getContext()).getNumberTypeface();
            if (typeface != null){
                likeCount.setTypeface(typeface);
                commentCount.setTypeface(typeface);
                giftCount.setTypeface(typeface);
            }

            // The null checks mean each sub-delegate is created once. A second bindViews rebinds
            // this bar's own views but keeps the existing sub-delegates, still bound to the first
            // parent, and does not register them again.
            if (likeDelegate == null){
                likeDelegate = new LikeDelegate(videoFragment,handlerCallback);
                likeDelegate.bindViews(parent);

                notifyListener(likeDelegate);
            }

            if (commentDelegate == null){
                commentDelegate = new CommentCountDelegate(videoFragment,handlerCallback);
                commentDelegate.bindViews(parent);

                notifyListener(commentDelegate);
            }

            if (giftDelegate == null){
                giftDelegate = new GiftCountDelegate(videoFragment,listener,handlerCallback);
                giftDelegate.bindViews(parent);

                notifyListener(giftDelegate);
            }
        }

    }

    /**
     * Forwards the comment dialog's dismiss listener; calling this before bindViews has created
     * the comment delegate has no effect.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (commentDelegate != null) {
            commentDelegate.setOnDismissListener(listener);
        }
    }

    /**
     * Stores any non-null entity, but forwards it to the sub-delegates only when its video part is
     * non-null. A null entity leaves the previous one in place.
     */
    @Override
    public void setCurrentVideo(VideoEntity entity){
        if (entity!= null){
            videoEntity = entity;

            if (videoEntity.video != null){

                if(likeDelegate != null){
                    likeDelegate.setCurrentVideo(entity);
                }

                //评论数
                if(commentDelegate != null){
                    commentDelegate.bindEntity(entity);
                }

                //礼物数
                if(giftDelegate != null){
                    giftDelegate.setVideo(entity);
                }
            }
        }
    }

    /**
     * Only the like sub-delegate is asked to refresh on resume; the comment and gift counts are
     * left as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新当前短视频的点赞状态
        if(likeDelegate != null){
            likeDelegate.refreshLikeState();
        }
    }

    /**
     * Uses the same gating as setCurrentVideo; the one difference is that the like part goes
     * through likeDelegate.setVideoEntity rather than setCurrentVideo.
     */
    public void refreshEntity(VideoEntity newEntity) {
        if (newEntity != null) {
            videoEntity = newEntity;
            if (videoEntity.video != null) {
                //点赞状态
                if (likeDelegate != null) {
                    likeDelegate.setVideoEntity(newEntity);
                }
                //评论数
                if (commentDelegate != null) {
                    commentDelegate.bindEntity(newEntity);
                }
                //礼物数
                if (giftDelegate != null) {
                    giftDelegate.setVideo(newEntity);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Like and comment taps pass through the shared 1000 ms click throttle and are dropped
        // when it refuses; gift taps are not throttled.
        int viewId = v.getId();
        if (viewId == R.id.fa_right_bar_like_layout) {//点赞
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            // false selects the plain toggle, so an already-liked video is unliked rather than
            // just re-animated.
            toggleLike(false);
        } else if (viewId == R.id.fa_right_bar_comment_layout) {//评论
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            reportCommentClick();
        } else if (viewId == R.id.fa_right_bar_gift_layout) {//礼物
            if (giftDelegate != null) {
                giftDelegate.showGiftRank();
            }
        }
    }

    /**
     * Opens the comment dialog and logs an interaction only when the entity has both video and
     * star info; otherwise the tap does nothing.
     */
    public void reportCommentClick() {
        if (videoEntity != null && videoEntity.video != null && videoEntity.starInfo != null) {
            if (commentDelegate != null) {
                commentDelegate.showCommentDialog(getTabIndex());
            }

            //添加统计
            String currentVideoId = "";
            long starId = 0;
            if (videoEntity != null && videoEntity.starInfo != null) {
                if (videoEntity.video != null) {
                    currentVideoId = videoEntity.video.shortVideoId;
                }
                if(videoEntity.starInfo != null){
                    starId = videoEntity.starInfo.kugouId;
                }
            }
            // The first argument is "1" for tab index 0 and "2" for any other tab. The star id is
            // sent as its decimal string, so 123 becomes "123".
            ShortVideoStats.onInteractClick(getContext(), getTabIndex() == 0 ? "1" : "2", currentVideoId, starId + "",
                    "2");
        }
    }

    /**
     * Applies a successful like or unlike result to the held entity only when the event's video id
     * equals the current short video id. Events with an empty id, a failure flag or a different id
     * are ignored, as are all events once the host is invalid.
     */
    public void onEventMainThread(LikeEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.videoId)) {
            if (videoEntity != null && videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
                //短视频id相同的时候才改变自己的点赞状态
                if (event.videoId.equals(videoEntity.video.shortVideoId) && event.success) {
                    // The isLike checks stop a count from being applied twice. With likeCnt 10 and
                    // isLike 1, an unlike event gives 9 and 0; a repeated unlike then finds isLike
                    // 0 and changes nothing. Likewise, a like event adds 1 only when isLike is not
                    // 1.
                    if (event.action == 0) { //动作：取消点赞
                        if(videoEntity.video.isLike == 1){
                            videoEntity.video.likeCnt = videoEntity.video.likeCnt - 1;
                            videoEntity.video.isLike = 0;
                            if(likeDelegate!= null){
                                likeDelegate.setCurrentVideo(videoEntity);
                            }

                        }

                    } else if (event.action == 1) { //动作：增加点赞
                        if(videoEntity.video.isLike != 1){
                            videoEntity.video.likeCnt = videoEntity.video.likeCnt + 1;
                            videoEntity.video.isLike = 1;
                            if(likeDelegate != null){
                                likeDelegate.setCurrentVideo(videoEntity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点赞
     *
     * @param needApp true：已点赞时只播放点赞动画
     */
    public void toggleLike(boolean needApp) {
        // Requires a current short video id, then a network connection, then a logged-in user, in
        // that order. With no network it shows a toast, and when not logged in it opens login;
        // neither case touches the like state.
        if (videoEntity != null && videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            if (!AppFacade.isNetworkAvailable()) {
                FxToast.show(getHostActivity(), R.string.fa_no_network_tips);
                return;
            }
            if (!UserSession.isLoggedIn()) {
                FanxingAppFacade.startLogin(getContext());
                return;
            }

            if(likeDelegate != null){
                // With needApp true, a liked video only replays the animation. Otherwise a liked
                // video is unliked, and an unliked one is liked with needApp passed through.
                if(likeDelegate.isLiked()){
                    if(needApp){
                        likeDelegate.playLikeAnimation();
                    }else{
                        likeDelegate.cancelLike();
                    }
                }else{
                    likeDelegate.doLike(needApp);
                }
            }
        }
    }
}
