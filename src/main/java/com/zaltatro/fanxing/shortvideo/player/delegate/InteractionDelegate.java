/*
 * Handles likes on a player page: taps on the video or the like button draw a fading heart and,
 * when allowed, send one like request for the bound dynamic. bindDetail loads the dynamic id, the
 * like state and the count. setPageVisible and onNetworkChanged set the flags that like() checks.
 * A successful request updates the icon and count locally, without fetching the detail again.
 */
package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicLikeRequest;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.VideoIdEvent;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

/**
 * The likes of a player page: a double tap or a press on the video, or the like button, shows a
 * heart and likes the video's dynamic once; the like count and state come with the dynamic's
 * detail. A user who is not signed in is sent to the login (VideoIdEvent) instead.
 */
public class InteractionDelegate extends MessageFactory {
    /**
     * Heart side in dp, turned into pixels by screen density; at density 3 it is 240 px.
     */
    private static final int HEART_SIZE_DP = 80;

    private ImageView likeIcon;
    private TextView likeCount;
    private ViewGroup heartContainer;
    private SelectedVideoEntity video;
    private String dynamicId;
    private boolean liked;
    private long likes;
    /**
     * True while a like request is in flight, so quick repeated taps send only one request.
     */
    private boolean requesting;
    private boolean pageVisible;
    private boolean connected = true;

    public InteractionDelegate(Activity activity, PlayerServiceLocator serviceLocator) {
        super(activity);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        likeIcon = (ImageView) view.findViewById(R.id.fx_svp_cpd_like_iv);
        likeCount = (TextView) view.findViewById(R.id.fx_svp_cpd_like_count_tv);
        heartContainer = (ViewGroup) view.findViewById(R.id.fx_sv_player_anim_container);
    }

    public void bindDetail(SelectedVideoEntity video, StarInfoEntity starInfo, DynamicDetailEntityV2 detail) {
        this.video = video;
        // Without a detail there is no dynamic to like. The state resets to unliked with 0 likes,
        // and like() stops at the null id.
        if (detail == null) {
            dynamicId = null;
            liked = false;
            likes = 0;
            showLikeState();
            return;
        }
        dynamicId = detail.id;
        liked = detail.isLike == 1;
        likes = detail.likeCnt;
        showLikeState();
    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    public void onNetworkChanged(boolean connected) {
        this.connected = connected;
    }

    /** A like at a point of the video: a heart shows there. */
    public void likeAt(float x, float y, boolean doubleTap) {
        // The heart shows even when like() then returns early, for example on a video already
        // liked.
        showHeart(x, y);
        like();
    }

    /** A like through the like button: the heart shows over the button. */
    public void likeByButton(boolean doubleTap) {
        if (likeIcon != null) {
            // Centre of the button from its left, top and size; a left of 900 and a width of 120
            // give x 960.
            showHeart(likeIcon.getLeft() + likeIcon.getWidth() / 2f, likeIcon.getTop() + likeIcon.getHeight() / 2f);
        }
        like();
    }

    private void like() {
        // Checked in order: the page is visible, the video is not yet liked, no request is
        // pending, and there is a dynamic to like. Only then is a signed-out user sent the login
        // event, and an offline one is skipped silently.
        if (!pageVisible || liked || requesting || dynamicId == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            EventBus2.getDefault().post(new VideoIdEvent(video != null ? video.videoId : null));
            return;
        }
        if (!connected) {
            return;
        }
        requesting = true;
        new DynamicLikeRequest(activity).request(dynamicId, 1, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                requesting = false;
                liked = true;
                // Count and state are raised locally instead of reloading the detail, e.g. 41
                // likes becomes 42.
                likes++;
                showLikeState();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A failure only clears the flag. liked stays false, so a later tap tries again.
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }
        });
    }

    private void showLikeState() {
        if (likeIcon != null) {
            likeIcon.setSelected(liked);
        }
        if (likeCount != null) {
            likeCount.setText(String.valueOf(likes));
        }
    }

    private void showHeart(float x, float y) {
        if (heartContainer == null || activity == null) {
            return;
        }
        int size = (int) (HEART_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(activity);
        heart.setImageResource(R.drawable.fa_dynamics_liked);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The margins put the heart's centre on the point: x 500 with a 240 px heart gives a
        // leftMargin of 380. Near an edge the margin can go negative.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size / 2;
        heartContainer.addView(heart, params);
        // Over 600 ms the heart fades and grows to 1.5 times its size, then removes itself so
        // hearts do not pile up in the container.
        heart.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                heartContainer.removeView(heart);
            }
        }).start();
    }
}
