/*
 * Manages a banner panel at the top of the home screen that features the first anchor of a guide
 * result. The panel is inflated from a ViewStub the first time a guide arrives. After its first
 * layout, it slides down from above, plays a heart bounce, reveals the anchor's avatar and name,
 * and then starts a light sweep. setPanelVisible can show or hide it at any time, and hidePanel
 * cancels every running or pending animation. Clicks on the avatar or enter button open the
 * anchor's room, and the close button slides the panel away.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.LayoutWatcherAnimator;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarRouter;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.enterproxy.Source;

public class TopGuidePanel extends BaseActivityPresenter implements View.OnClickListener {
    private View panelView;
    private ViewStub topPanelStub;
    private ImageView userLogo;
    private TextView userName;
    private ImageView loveIcon;
    private View userLayout;
    private TextView tipText;

    /**
     * showAnimatorSet runs the slide-in, and lightAnimatorSet runs the bounce then reveal.
     * lightAnimator runs the light sweep, and lightRunnable holds its delayed start so hidePanel
     * can cancel it.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet lightAnimatorSet;
    private ValueAnimator lightAnimator;
    private Runnable lightRunnable;

    /**
     * Durations are in milliseconds: slide and fade take 300, the heart pulse 800.
     */
    private final long shortDuration = 300;
    private final long slideDuration = shortDuration;
    private final long scaleDuration = 800L;
    private final long fadeDuration = shortDuration;

    private LayoutWatcherAnimator layoutAnimator;
    private Animator slideAnimator;
    /**
     * visibleRequested keeps the last request even before the panel exists. panelShown is true
     * from showGuide until hidePanel. layoutDone turns true once the slide-in has started for the
     * current guide.
     */
    private boolean visibleRequested;
    private boolean panelShown;
    private HomeGuideStarEntity currentStar;
    private boolean layoutDone =false;

    public TopGuidePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        if (rootView != null) {
            // Without a bound root view the stub stays null and showGuide never inflates anything.
            topPanelStub = (ViewStub) rootView.findViewById(R.id.fx_home_guide_top_pannel_stub);
        }
    }

    public void setPanelVisible(boolean visible) {
        // Recorded before the null check so a later showGuide follows the latest request.
        visibleRequested = visible;
        if (panelView == null) {
            return;
        }
        // Before showGuide, or after hidePanel, the request is only recorded. If the current guide
        // has not slid in yet, showing starts the full entrance.
        if (panelShown) {
            if (visible) {
                if (layoutDone == false) {
                    expandPanel();
                } else {
                    panelView.setVisibility(View.VISIBLE);
                }
            } else {
                panelView.setVisibility(View.GONE);
            }
        }
    }

    public void showGuide(HomeGuideEntity guide) {
        if (guide == null || guide.list.isEmpty()) {
            return;
        }
        // Only the first star of the guide is used.
        currentStar = guide.list.get(0);
        if (currentStar == null) {
            return;
        }
        // A ViewStub inflates once, so panelView is kept and reused for later guides.
        if (panelView == null && topPanelStub != null) {
            panelView = topPanelStub.inflate();
            initViews();
        }

        if (panelView == null) {
            return;
        }

        String guideContent = TextUtils.isEmpty(currentStar.tip) ? "" : currentStar.tip;
        tipText.setText(guideContent);

        String imgUrl = ImageUrlHelper.buildUrl(currentStar.imgPath, "200x200");
        ImageLoader.with(getContext()).load(imgUrl).config().placeholder(R.drawable.fa_default_user_circle).into(userLogo);

        userName.setText(currentStar.nickName);
        // Reset so each new guide gets its own slide-in when it becomes visible.
        layoutDone = false;
        if (visibleRequested) {
            expandPanel();
        } else {
            // Hidden path: the panel is set to its final state, showing the user and tip without
            // the heart. It stays gone; a later setPanelVisible(true) runs expandPanel because
            // layoutDone is still false.
            loveIcon.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            panelView.setVisibility(View.GONE);
        }
        panelShown = true;
        GuideStarReporter.reportEvent("fx_recommendtab_roomGuide1_show", currentStar);
    }

    private void expandPanel() {
        // Starting state for the entrance: only the heart is shown until the bounce reveals the
        // user.
        loveIcon.setVisibility(View.VISIBLE);
        userLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
            // The layout watcher fires slidePanelIn on the first layout pass only, marks
            // layoutDone, then releases itself.
            if (layoutAnimator == null) {
                layoutAnimator = new LayoutWatcherAnimator();
                layoutAnimator.watch(panelView, new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 首次完成布局后才播放滑入动画
                        if (layoutDone == false) {
                            slidePanelIn();
                            layoutDone =true;
                            if (layoutAnimator != null) {
                                layoutAnimator.release();
                                layoutAnimator = null;
                            }
                        }
                    }
                });
            }
            panelView.setVisibility(View.VISIBLE);
            // Forces a layout pass so the watcher fires even if the panel was already laid out.
            panelView.requestLayout();

    }

    private void slidePanelIn() {
        if (panelView == null) {
            return;
        }
        panelView.setVisibility(View.VISIBLE);
        int top = panelView.getTop();
        int height = panelView.getHeight();
        // The slide distance is the panel's bottom edge. Example: top 20 and height 200 give
        // bottom 220, so it starts at translationY -220, fully above its parent's top.
        int bottom = top + height;
        ObjectAnimator animatorYIn = ObjectAnimator.ofFloat(panelView, View.TRANSLATION_Y, -bottom, 0).setDuration(slideDuration);
        // Built with the same distance so hidePanel can reuse it to slide out.
        slideAnimator = ObjectAnimator.ofFloat(panelView, View.TRANSLATION_Y, 0, -bottom).setDuration(slideDuration);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(animatorYIn);
        // Cancel is routed to end so the translation is reset and the bounce and light still run.
        // hidePanel removes this listener before it cancels, so a hidden panel starts neither.
        showAnimatorSet.addListener(new AnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(panelView != null) {
                    // Puts the panel back at rest even when the slide was cut short.
                    panelView.setTranslationY(0);
                    panelView.clearAnimation();
                }
                playBounceAnimation();
                scheduleLightAnimation();
            }
        });
        showAnimatorSet.start();
    }

    private void playBounceAnimation() {
        loveIcon.setVisibility(View.VISIBLE);
        userLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);

        loveIcon.clearAnimation();
        userLogo.clearAnimation();
        userName.clearAnimation();
        tipText.clearAnimation();

        // The tip fades in while the heart pulses through shrinking scale swings for 800 ms.
        // Afterwards the avatar and name grow from 0 to full size over 300 ms.
        ObjectAnimator animatorTip = ObjectAnimator.ofFloat(tipText, View.ALPHA, 0, 1).setDuration(fadeDuration);
        ObjectAnimator animatorXIcon = ObjectAnimator.ofFloat(loveIcon, View.SCALE_X, 1.2f, 1f, 0.8f, 1f, 1.1f, 1f, 0.9f, 1f).setDuration(scaleDuration);
        ObjectAnimator animatorYIcon = ObjectAnimator.ofFloat(loveIcon, View.SCALE_Y, 1.2f, 1f, 0.8f, 1f, 1.1f, 1f, 0.9f, 1f).setDuration(scaleDuration);

        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        bounceAnimatorSet.playTogether(animatorTip, animatorXIcon, animatorYIcon);

        ObjectAnimator animatorXLogo = ObjectAnimator.ofFloat(userLogo, View.SCALE_X, 0f, 1f).setDuration(shortDuration);
        ObjectAnimator animatorYLogo = ObjectAnimator.ofFloat(userLogo, View.SCALE_Y, 0f, 1f).setDuration(shortDuration);

        ObjectAnimator animatorXName = ObjectAnimator.ofFloat(userName, View.SCALE_X, 0f, 1f).setDuration(shortDuration);
        ObjectAnimator animatorYName = ObjectAnimator.ofFloat(userName, View.SCALE_Y, 0f, 1f).setDuration(shortDuration);
        AnimatorSet revealAnimatorSet = new AnimatorSet();

        revealAnimatorSet.playTogether(animatorXLogo, animatorYLogo, animatorXName, animatorYName);
        revealAnimatorSet.addListener(new AnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The heart is swapped for the user layout when the reveal begins, so the growing
                // avatar replaces it.
                loveIcon.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);
            }
        });

        lightAnimatorSet = new AnimatorSet();
        lightAnimatorSet.playSequentially(bounceAnimatorSet, revealAnimatorSet);
        lightAnimatorSet.addListener(new AnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending or cancelling leaves the same final state: user layout visible, heart
                // gone and all animations cleared.
                loveIcon.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);
                loveIcon.clearAnimation();
                userLogo.clearAnimation();
                userName.clearAnimation();
                tipText.clearAnimation();
            }
        });
        lightAnimatorSet.start();
    }

    private void scheduleLightAnimation() {
        if (panelView == null) {
            return;
        }

        View lightIcon = panelView.findViewById(R.id.fa_home_guide_light);
        // The light view is optional; without it no sweep runs.
        if (lightIcon == null) {
            return;
        }

        lightRunnable = () -> {
            animateLight(lightIcon);
        };
        // Starts 300 ms after the slide-in ends; the runnable is kept so hidePanel can remove it.
        lightIcon.postDelayed(lightRunnable, shortDuration);
    }

    private void animateLight(View lightIcon) {
        // The sweep runs from 35dp left of the icon's place to 190dp right of it. A repeat count
        // of 1 plays it twice, 2000 ms each.
        int startXOffset = -DisplayUtils.dpToPx(getContext(), 35);
        int endXOffset = DisplayUtils.dpToPx(getContext(), 190);
        lightAnimator = ObjectAnimator.ofFloat(lightIcon, "translationX", startXOffset, endXOffset);
        lightAnimator.setRepeatCount(1);
        lightAnimator.setDuration(2000);
        // 确保光效是可见的
        lightIcon.setVisibility(View.VISIBLE);
        lightIcon.setTranslationX(startXOffset);
        lightAnimator.start();
    }

    private void initViews() {
        if (panelView == null) {
            return;
        }
        // The panel keeps a 340:197.5 aspect ratio (about 1.72) across the screen width minus 10dp
        // per side. Example: at 3x density on a 1080px screen, the width is 1020 and the height is
        // about 593.
        float scaleRate = (DisplayUtils.dpToPx(getContext(), 340.0f) * 1.0f) / DisplayUtils.dpToPx(getContext(), 197.5f);
        int padding = DisplayUtils.dpToPx(getContext(), 10f);
        int width = DisplayUtils.getScreenWidth(getContext()) - padding * 2;
        int height = (int) (width / scaleRate);
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            panelView.setLayoutParams(layoutParams);
        }

        View closeView = panelView.findViewById(R.id.fx_top_pannel_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        userLogo = (ImageView) panelView.findViewById(R.id.fx_top_pannel_userlogo);
        userName = (TextView) panelView.findViewById(R.id.fx_top_pannel_username);
        loveIcon = (ImageView) panelView.findViewById(R.id.fx_top_pannel_love);
        userLayout = panelView.findViewById(R.id.fx_top_pannel_userlayout);
        tipText = (TextView) panelView.findViewById(R.id.fx_top_pannel_tiptxt);
        View enterRoom = panelView.findViewById(R.id.fx_top_pannel_btn_enter_room);
        if (enterRoom != null) {
            enterRoom.setOnClickListener(this);
        }

        View bgView = panelView.findViewById(R.id.fx_top_pannel_tips_bg_img);
        // The tip background is drawn at 90% opacity.
        bgView.setAlpha(0.9f);
        userLogo.setOnClickListener(this);
    }

    public void hidePanel(boolean slide) {
        if (panelView != null) {
            if (slide) {
                // Normally prepared by slidePanelIn; if the panel never slid in, it is built here
                // from the current layout.
                if (slideAnimator == null) {
                    int top = panelView.getTop();
                    int height = panelView.getHeight();
                    int bottom = top + height;
                    //滑动
                    slideAnimator = ObjectAnimator.ofFloat(panelView, View.TRANSLATION_Y, 0, -bottom).setDuration(slideDuration);
                }
                // Old listeners are dropped so repeated closes never stack end handlers. The new
                // one still catches this run's end, which happens later.
                slideAnimator.removeAllListeners();
                slideAnimator.start();
                slideAnimator.addListener(new AnimUtils.AnimationEndListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resets translation and hides the panel, so the next showing starts from
                        // rest.
                        if (panelView != null) {
                            panelView.setTranslationY(0);
                            panelView.setVisibility(View.GONE);
                            panelView.clearAnimation();
                        }
                    }
                });
            } else {
                panelView.setTranslationY(0);
                panelView.clearAnimation();
                panelView.setVisibility(View.GONE);
            }

            if (showAnimatorSet != null) {
                showAnimatorSet.removeAllListeners();
                showAnimatorSet.cancel();
                // Dropped so the next slide-in builds a fresh set.
                showAnimatorSet = null;
            }
            View lightIcon = panelView.findViewById(R.id.fa_home_guide_light);
            if (lightIcon != null && lightRunnable != null) {
                // Stops a light sweep that is still waiting for its delay.
                lightIcon.removeCallbacks(lightRunnable);
            }
            lightRunnable = null;
            if (lightAnimatorSet != null) {
                // Cancelling runs its cancel handler, which leaves the final user layout in place.
                lightAnimatorSet.cancel();
                lightAnimatorSet = null;
            }
            if (lightAnimator != null) {
                lightAnimator.cancel();
                lightAnimator = null;
            }
        }
        // Cleared even without a panel, so setPanelVisible only records requests until the next
        // showGuide.
        panelShown = false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Drops a layout watcher still waiting, so no slide-in starts after release.
        if (layoutAnimator != null) {
            layoutAnimator.release();
        }
        layoutAnimator = null;
        hidePanel(false);
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_top_pannel_btn_enter_room:
            case R.id.fx_top_pannel_userlogo:
                if (currentStar == null) {
                    return;
                }
                GuideStarRouter.enterRoom(currentStar, Source.HOME_GUIDE_TOP_ENTER, 2329);
                GuideStarReporter.reportEvent("fx_recommendtab_roomGuide1_enter", currentStar);
                // Entering a room hides the panel at once, while the close button slides it out.
                hidePanel(false);
                break;
            case R.id.fx_top_pannel_close:
                GuideStarReporter.reportEvent("fx_recommendtab_roomGuide1_close", currentStar);
                hidePanel(true);
                break;
        }
    }
}
