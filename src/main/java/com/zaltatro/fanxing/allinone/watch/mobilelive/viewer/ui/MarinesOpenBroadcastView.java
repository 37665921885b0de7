/*
 * Shows a banner that slides in to announce that a user opened or renewed a team membership with a
 * streamer. The constructor resolves the layout and builds both animator sets once. A set is null
 * if the host was already destroyed then. showContent binds the message content, makes the root
 * visible and starts the slide-in. The slide-in's end starts a single scan pass and posts
 * slideOutRunnable for five seconds later. The slide-out's end hides the banner and notifies the
 * dismiss listener. This instance is passed as the AnimatedOverlay to both factories, so their
 * listeners call back into it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.DismissListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HeadlineScanAnimView;

/**
 * 开通播报View
 */
public class MarinesOpenBroadcastView implements View.OnClickListener, AnimatedOverlay {
    protected MessageFactory host;
    protected AnimatorSet slideInAnimator;
    protected AnimatorSet slideOutAnimator;
    protected HeadlineScanAnimView scanView;
    
    private Activity activity;
    private View rootView;
    private ImageView avatarView;
    private TextView nicknameView;
    private ImageView levelIconView;
    private TextView levelNameView;
    private ImageView statusIconView;
    private TextView starNameView;
    private DismissListener dismissListener;
    /**
     * When true, the show paths leave the root INVISIBLE. It keeps its space but is not drawn.
     */
    private boolean suppressed = false;
    /**
     * -1 until first shown, 1 once shown, 2 after hide.
     */
    private int state = -1;
    
    /**
     * Posted on the root by playAndScheduleHide. It starts the slide-out if that set exists.
     */
    Runnable slideOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (slideOutAnimator != null) {
                slideOutAnimator.start();
            }
        }
    };

    /**
     * host must be non-null. The activity is read once here, and bindContent later loads images
     * with it.
     */
    public MarinesOpenBroadcastView(View parentView, MessageFactory host) {
        this.host = host;
        this.activity = host.getActivity();
        bindViews(parentView);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * If the stub id finds a ViewStub, it is inflated. If it finds any other view, that view is
     * used. Otherwise the layout id is looked up.
     */
    private void bindViews(View parentView) {
        View viewStub = parentView.findViewById(R.id.fa_kucy_marines_open_broadcast_stub);
        if (viewStub instanceof ViewStub) {
            rootView = ((ViewStub) viewStub).inflate();
        } else {
            rootView = (viewStub != null) ? viewStub : parentView.findViewById(R.id.fa_kucy_marines_open_broadcast_layout);
        }

        avatarView = (ImageView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_avatar);
        nicknameView = (TextView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_nickname);
        levelIconView = (ImageView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_level_icon);
        levelNameView = (TextView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_level_name);
        statusIconView = (ImageView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_status_icon);
        starNameView = (TextView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_star_name);
        
        // The 1500 ms scan is set to not loop, so each broadcast gets one sweep.
        scanView = (HeadlineScanAnimView) rootView.findViewById(R.id.fa_kucy_marines_open_broadcast_scan);
        scanView.setScanResource(R.drawable.fa_viewer_headline_bg_default);
        scanView.setScanDuration(1500L);
        scanView.setLoopEnabled(false);

        // Built after the root exists because the factories animate getView().
        slideInAnimator = createSlideInAnimator(this);
        slideOutAnimator = createSlideOutAnimator(this);
    }

    /**
     * Runs at the end of the slide-in. If the root is null or the delayed post is rejected, the
     * banner hides at once rather than staying up.
     */
    @Override
    public void playAndScheduleHide() {
        scanView.start();
        if (rootView != null && rootView.postDelayed(slideOutRunnable, 5000L)) {
            return;
        }
        hide();
    }

    @Override
    public void show() {
        state = 1;
        rootView.setVisibility(View.VISIBLE);
        if (suppressed) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * hide runs before the listener is called, so the listener sees the banner already gone.
     */
    @Override
    public void onDismissed() {
        hide();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void stopScan() {
        scanView.stop();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Clears a queued slide-out timer so it cannot animate a hidden banner.
     */
    public void hide() {
        scanView.stop();
        state = 2;
        rootView.setVisibility(View.GONE);
        if (rootView != null) {
            rootView.removeCallbacks(slideOutRunnable);
        }
    }

    /**
     * Starts one screen width to the left and plays three 200 ms steps: past rest by 30 dp, back
     * to 3 dp short, then to 0. On a 1080 px screen at density 3 that is -1080 → 90 → -9 → 0 over
     * 600 ms. Returns null when the host is gone.
     */
    private AnimatorSet createSlideInAnimator(final AnimatedOverlay overlay) {
        if (this.host == null || this.host.isDestroyed() || this.host.getActivity() == null) {
            return null;
        }
        
        int betweenOffset = DisplayUtils.dip2px(this.host.getActivity(), 30.0f);
        int overshootOffset = DisplayUtils.dip2px(this.host.getActivity(), 3.0f);
        int screenWidth = DisplayUtils.getScreenWidth(this.host.getActivity());

        overlay.getView().setTranslationX(-screenWidth);
        float startX = -screenWidth;

        ObjectAnimator slideInPart1 = ObjectAnimator.ofFloat(
            overlay.getView(), 
            View.TRANSLATION_X, 
            new float[]{startX, betweenOffset}
        ).setDuration(200L);
        
        ObjectAnimator slideInPart2 = ObjectAnimator.ofFloat(
            overlay.getView(), 
            View.TRANSLATION_X, 
            new float[]{betweenOffset, -overshootOffset}
        ).setDuration(200L);
        
        ObjectAnimator slideInPart3 = ObjectAnimator.ofFloat(
            overlay.getView(), 
            View.TRANSLATION_X, 
            new float[]{-overshootOffset, 0.0f}
        ).setDuration(200L);

        AnimatorSet slideInSet = new AnimatorSet();
        slideInSet.playSequentially(slideInPart1, slideInPart2, slideInPart3);
        slideInSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Start shows the banner. End starts the scan and the five-second timer unless the host
        // was destroyed.
        slideInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                overlay.show();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (host.isDestroyed()) {
                    return;
                }
                overlay.playAndScheduleHide();
            }
        });
        
        return slideInSet;
    }

    /**
     * After a 200 ms delay, moves from 0 to one screen width right over 150 ms with acceleration.
     * Start stops the scan and end dismisses.
     */
    private AnimatorSet createSlideOutAnimator(final AnimatedOverlay overlay) {
        if (this.host == null || this.host.isDestroyed() || this.host.getActivity() == null) {
            return null;
        }
        
        int screenWidth = DisplayUtils.getScreenWidth(this.host.getActivity());
        float endX = screenWidth;

        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(
            overlay.getView(), 
            View.TRANSLATION_X, 
            new float[]{0.0f, endX}
        ).setDuration(150L);
        
        slideOutAnimator.setInterpolator(new AccelerateInterpolator());
        
        AnimatorSet slideOutSet = new AnimatorSet();
        slideOutSet.play(slideOutAnimator).after(200L);
        slideOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                overlay.stopScan();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.onDismissed();
            }
        });
        
        return slideOutSet;
    }

    /**
     * Cancelling a running set also fires its end listener.
     */
    public void cancelAnimators() {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
    }

    /**
     * 显示开通播报
     */
    public void showContent(final KucyMarinesOpenMsg.Content content) {
        // Returns early when the host is destroyed or the slide-in was never built. Binding comes
        // first so the banner slides in with fresh content.
        if (host.isDestroyed() || slideInAnimator == null) {
            return;
        }

        bindContent(content);
        state = 1;
        rootView.setVisibility(View.VISIBLE);
        if (suppressed) {
            rootView.setVisibility(View.INVISIBLE);
        }

        if (slideInAnimator != null) {
            slideInAnimator.start();
        }
    }

    /**
     * Does nothing for a destroyed host or null content, so the views keep the previous broadcast.
     */
    private void bindContent(final KucyMarinesOpenMsg.Content content) {
        if (host == null || host.isDestroyed()) {
            return;
        }

        if (content == null) {
            return;
        }
        
        // 设置用户头像
        ImageLoader.with(activity)
            .load(ImageUrlHelper.getSizedUrl(content.userImg, "100x100"))
            .circleCrop()
            .placeholder(R.drawable.fa_avatar_placeholder)
            .into(avatarView);

        // 设置用户昵称
        if (!TextUtils.isEmpty(content.userNickName)) {
            // Empty or null nicknames clear the text, so a stale name is not left behind.
            nicknameView.setText(content.userNickName);
        } else {
            nicknameView.setText("");
        }
        
        // 设置等级图标
        ImageLoader.with(activity)
            .load(content.starTeamLevelIcon)
            .into(levelIconView);

        // 设置等级名称
        if (!TextUtils.isEmpty(content.starTeamLevelName)) {
            // Unlike the nickname fields, an empty level name leaves the previous text in place.
            levelNameView.setText(content.starTeamLevelName);
        }

        // 设置状态图标（开通或续费）
        if (content.renewals) {
            // renewals true picks the renewal icon and false picks the open icon. Both are fetched
            // by resource name from DrawableCache.
            Drawable renewalDrawable = DrawableCache.getInstance(activity)
                .getDrawable("fa_kucy_starship_boardcast_renewal_icon");
            statusIconView.setImageDrawable(renewalDrawable);
        } else {
            Drawable openDrawable = DrawableCache.getInstance(activity)
                .getDrawable("fa_kucy_starship_boardcast_open_icon");
            statusIconView.setImageDrawable(openDrawable);
        }

        // 设置主播昵称
        if (!TextUtils.isEmpty(content.starNickName)) {
            // An empty streamer nickname is cleared rather than kept.
            starNameView.setText(content.starNickName);
        } else {
            starNameView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }

        v.getId();
    }
}
