/*
 * Shows a banner that slides in to announce a streamer's achievement and offers a tap that enters
 * that streamer's room. The constructor resolves the banner layout and builds the slide-in and
 * slide-out animator sets once. Either set is null if the host was already destroyed at that
 * point. showAchievement binds the entity, makes the root visible and starts the slide-in. When
 * the slide-in ends, the scan effect starts and slideOutRunnable is posted for five seconds later.
 * The slide-out's end calls onDismissed, which hides the banner and then tells the dismiss
 * listener. Both animator factories receive this instance as the AnimatedOverlay, so their
 * listeners call back into its own methods.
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
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.DismissListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HeadlineScanAnimView;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.KucyBoardcastAchievementEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * 成就播报View
 */
public class AchievementBroadcastView implements AnimatedOverlay {
    /**
     * Provides the activity and the destroyed check that guard animator creation, binding, the
     * slide-in end and clicks.
     */
    protected MessageFactory host;
    protected AnimatorSet slideInAnimator;
    protected AnimatorSet slideOutAnimator;
    protected HeadlineScanAnimView scanView;
    
    private Activity activity;
    private View rootView;
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView titleView;
    private TextView achievementText;
    private TextView enterView;
    private DismissListener dismissListener;
    /**
     * When true, every show path sets the root to INVISIBLE right after VISIBLE. The banner then
     * keeps its layout space and its animations still run, but it is not drawn.
     */
    private boolean suppressed = false;
    /**
     * -1 until first shown, 1 after show or showAchievement, 2 after hide.
     */
    private int state = -1;
    private boolean liveNow = false;
    
    /**
     * Posted on the root by playAndScheduleHide. It starts the slide-out only if that set was
     * built.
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
     * host is dereferenced at once, so it must be non-null. bindViews runs here, so the views and
     * animators exist before any other method is called.
     */
    public AchievementBroadcastView(View parentView, MessageFactory host, boolean liveNow) {
        this.host = host;
        this.activity = host.getActivity();
        this.liveNow = liveNow;
        bindViews(parentView);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Resolves the root in three cases. If the stub id finds a ViewStub, it is inflated and the
     * inflated view becomes the root. If it finds any other view, that view is used. If it finds
     * nothing, the layout id is looked up instead.
     */
    private void bindViews(View parentView) {
        View viewStub = parentView.findViewById(R.id.fa_kucy_achievement_broadcast_stub);
        if (viewStub instanceof ViewStub) {
            rootView = ((ViewStub) viewStub).inflate();
        } else {
            rootView = (viewStub != null) ? viewStub : parentView.findViewById(R.id.fa_kucy_achievement_broadcast_layout);
        }

        avatarView = (ImageView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_avatar);
        badgeView = (ImageView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_badge);
        titleView = (TextView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_title);
        achievementText = (TextView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_achievement);
        enterView = (TextView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_enter);
        
        // The scan effect sweeps for 1500 ms and then waits 1000 ms before repeating.
        scanView = (HeadlineScanAnimView) rootView.findViewById(R.id.fa_kucy_achievement_broadcast_scan);
        scanView.setScanResource(R.drawable.fa_viewer_headline_bg_achievement);
        scanView.setScanDuration(1500L);
        scanView.setRepeatDelay(1000L);

        // The factories read getView(), which is rootView, so they must run after the root is
        // resolved. A null slide-in makes showAchievement return early on every call.
        slideInAnimator = createSlideInAnimator(this);
        slideOutAnimator = createSlideOutAnimator(this);
    }

    /**
     * Runs when the slide-in ends. If the root is null, or postDelayed returns false because the
     * message could not be queued, the banner is hidden at once instead of waiting for the timed
     * slide-out.
     */
    @Override
    public void playAndScheduleHide() {
        scanView.start();
        if (rootView != null && rootView.postDelayed(slideOutRunnable, 5000L)) {
            return;
        }
        hide();
    }

    /**
     * Runs from the slide-in's start callback and repeats the visibility setup that
     * showAchievement already did.
     */
    @Override
    public void show() {
        state = 1;
        rootView.setVisibility(View.VISIBLE);
        if (suppressed) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs when the slide-out ends. hide runs first, so the listener sees the banner already gone.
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
     * Removing slideOutRunnable keeps a still-queued timer from sliding out a banner that is
     * already hidden.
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
     * Parks the view one screen width to the left, then plays three 200 ms steps for 600 ms in
     * total. The steps go past the rest position by 30 dp, back to 3 dp short of it, then settle
     * at 0. Example on a 1080 px wide screen at density 3: -1080 → 90 → -9 → 0. The set's
     * interpolator applies to each step. Returns null when the host is gone or has no activity.
     */
    private AnimatorSet createSlideInAnimator(final AnimatedOverlay overlay) {
        if (this.host == null || this.host.isDestroyed() || this.host.getActivity() == null) {
            return null;
        }
        
        int betweenOffset = DisplayUtils.dip2px(this.host.getActivity(), 30.0f);
        int overshootOffset = DisplayUtils.dip2px(this.host.getActivity(), 3.0f);
        int screenWidth = DisplayUtils.getScreenWidth(this.host.getActivity());

        // Set at once so the view starts off-screen before the first start().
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
        // Start makes the banner visible. End starts the scan and the hide timer, unless the host
        // was destroyed meanwhile.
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
     * Waits 200 ms, then slides from 0 to one screen width right in 150 ms with acceleration, so
     * the banner is gone 350 ms after start. Start stops the scan. End calls onDismissed.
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
     * Stops both sets and drops a pending slide-out timer. Cancelling a running set also fires its
     * end listener. For the slide-in, that end listener schedules the hide. For the slide-out, it
     * dismisses.
     */
    public void cancelAnimators() {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        if (rootView != null) {
            rootView.removeCallbacks(slideOutRunnable);
        }
    }

    /**
     * 显示成就播报
     */
    public void showAchievement(final KucyBoardcastAchievementEntity entity) {
        // Binding happens before the view is made visible, so old content is not shown during the
        // slide-in.
        if (host.isDestroyed() || slideInAnimator == null) {
            return;
        }

        bindAchievement(entity);
        state = 1;
        rootView.setVisibility(View.VISIBLE);
        if (suppressed) {
            rootView.setVisibility(View.INVISIBLE);
        }

        if (slideInAnimator != null) {
            slideInAnimator.start();
        }
        
        // An achievement value of 1 reports one show event. Any other value, including 2, reports
        // the other.
        if (entity != null && entity.content != null) {
            if (entity.content.achievement == 1) {
                StatisticsReporter.onLiveRoomEvent(rootView.getContext(), "fx_virtual_spacemarines_baiqi_broadcast_show");
            } else {
                StatisticsReporter.onLiveRoomEvent(rootView.getContext(), "fx_virtual_spacemarines_qianqi_broadcast_show");
            }
        }
    }

    /**
     * Returns without touching the views if the host is gone or the entity or its content is null.
     * In that case the banner keeps whatever it last showed. The avatar is requested at 100x100
     * and circle-cropped.
     */
    private void bindAchievement(final KucyBoardcastAchievementEntity entity) {
        if (host == null || host.isDestroyed() || host.getActivity() == null || entity == null || entity.content == null) {
            return;
        }

        Activity activity = host.getActivity();

        // 设置主播头像
        ImageLoader.with(activity)
            .load(ImageUrlHelper.getSizedUrl(entity.content.userLogo, "100x100"))
            .circleCrop()
            .placeholder(R.drawable.fa_avatar_placeholder)
            .into(avatarView);

        // 设置勋章
        Drawable badgeDrawable = KucyBadgeLoader.getAchievementDrawable(activity, entity.content.achievement);
        badgeView.setImageDrawable(badgeDrawable);

        // 设置背景
        if (entity.content.achievement == 1) {
            // Only values 1 and 2 change the background. Any other value keeps the background from
            // an earlier broadcast.
            rootView.setBackgroundResource(R.drawable.fa_kucy_achievement_bg_hundred);
        } else if (entity.content.achievement == 2) {
            rootView.setBackgroundResource(R.drawable.fa_kucy_achievement_bg_thousand);
        }

        // 设置标题
        String title = TextUtils.isEmpty(entity.content.nickName) ? 
            "恭喜主播达成" : 
            ("恭喜 " + entity.content.nickName + " 达成");
        // An empty or null nickname gives the fixed title. Otherwise the nickname is placed, with
        // spaces on each side, inside the congratulation phrase.
        titleView.setText(title);

        // 设置成就描述
        if (entity.content.achievement == 1) {
            achievementText.setText("百骑成就");
        } else {
            achievementText.setText("千骑成就");
        }

        // 设置点击事件和显示状态，已在该房间时不显示入口
        boolean isCurrentRoom = LiveRoomConfig.getRoomId() == entity.content.roomId 
            || MobileLiveStaticCache.getRoomId() == entity.content.roomId;
        
        // A match with the room id from either LiveRoomConfig or MobileLiveStaticCache hides the
        // entry.
        if (isCurrentRoom) {
            enterView.setVisibility(View.GONE);
        } else {
            enterView.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind, so the listener always captures the latest entity. Navigation
        // uses the local activity taken at bind time, while the toast uses the field.
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click ends with nothing reported if the throttle check returns false or the
                // host is destroyed.
                if (!ClickThrottle.tryAcquireEvery1000ms() || host == null || host.isDestroyed()) {
                    return;
                }
                
                if (entity != null && entity.content != null) {
                    if (entity.content.achievement == 1) {
                        StatisticsReporter.onLiveRoomEvent(rootView.getContext(), "fx_virtual_spacemarines_baiqi_broadcast_click");
                    } else {
                        StatisticsReporter.onLiveRoomEvent(rootView.getContext(), "fx_virtual_spacemarines_qianqi_broadcast_click");
                    }
                }
                
                // liveNow comes from the constructor. When it is true, the click is still
                // reported, but only the toast follows and no room is entered.
                if (liveNow) {
                    FxToast.show(AchievementBroadcastView.this.activity, "你当前正在开播，暂不支持围观", 1);
                    return;
                }

                if (entity != null && entity.content != null) {
                    // Enters the room by streamer id and room id, passing empty strings for the
                    // other two values and refer 2412.
                    FALiveRoomRouter.obtain()
                        .setLiveRoomListEntity(LiveRoomEntityFactory.create(
                            entity.content.starKugouId, 
                            entity.content.roomId, 
                            "", 
                            ""))
                        .setRefer(2412)
                        .enter(activity);
                }
            }
        });
    }
}
