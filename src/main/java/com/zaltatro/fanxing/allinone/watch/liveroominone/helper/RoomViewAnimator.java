/*
 * Singleton that animates several live-room views, all found by id under one root view. A fade
 * view is animated by alpha; the panel, side, slide and extra views slide vertically by
 * slideDistance. bind must run first: until then every view field is null, so the animation and
 * container methods return early and the visibility queries report false. Each animator is built
 * on first use and reused afterwards. The listener passed on that first call stays bound for the
 * animator's lifetime, and listeners passed on later calls are ignored. The public methods combine
 * the private fade and slide steps, and release cancels everything so the next getInstance returns
 * a fresh, unbound object.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.b.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 房间内视图的滑入滑出及淡入淡出动画
 */
public class RoomViewAnimator {

    /**
     * volatile so that double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile RoomViewAnimator instance;
    private View fadeView;
    private View panelView;
    private View sideView;
    private View slideView;
    private View extraView;
    private View toolbar;
    private ViewGroup panelContainer;
    private ViewGroup rootContainer;
    private ObjectAnimator fadeInAnim;
    private ObjectAnimator fadeOutAnim;
    private ObjectAnimator slideInPanelAnim;
    private ObjectAnimator slideOutPanelAnim;
    private ObjectAnimator slideInSideAnim;
    private ObjectAnimator slideOutSideAnim;
    private ObjectAnimator slideInSlideAnim;
    private ObjectAnimator slideOutSlideAnim;
    private ObjectAnimator extraFadeAnim;
    private ObjectAnimator extraSlideAnim;
    /**
     * Duration in milliseconds of every slide animation; the fades use 300 ms instead.
     */
    private static int animDuration = 500;
    /**
     * Logical shown state of the side view. It is flipped by compareAndSet before any side
     * animation starts, so a repeated slide-in or slide-out is dropped. The animation callbacks
     * read it again so a late callback does not undo a newer request.
     */
    private AtomicBoolean sideShown = new AtomicBoolean(false);
    /**
     * Static and set on each bind to 120 dp in pixels; an animator keeps the value it was built
     * with.
     */
    private static int slideDistance;

    private RoomViewAnimator() {
    }

    /**
     * 获取单例实例
     * @return RoomViewAnimator实例
     */
    public static RoomViewAnimator getInstance() {
        // The unlocked check avoids the lock once an instance exists, and the locked check stops
        // two threads from each creating one.
        if (instance == null) {
            synchronized (RoomViewAnimator.class) {
                if (instance == null) {
                    instance = new RoomViewAnimator();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定视图
     * @param rootView 根视图
     * @param hasSlideView 是否绑定滑动视图
     */
    public void bind(View rootView, boolean hasSlideView) {
        // A null root leaves any earlier bindings in place.
        if (rootView == null) {
            return;
        }
        panelContainer = rootView.findViewById(ResIds.id.panelContainer);
        if (panelContainer != null) {
            // Remembers the panel container's parent at bind time as its home, which
            // restoreContainer returns it to. bind should therefore run while the container is
            // still in its original parent.
            rootContainer = (ViewGroup) panelContainer.getParent();
        }
        fadeView = rootView.findViewById(ResIds.id.fadeView);
        toolbar = rootView.findViewById(ResIds.id.toolbar);
        panelView = rootView.findViewById(ResIds.id.panelView);
        sideView = rootView.findViewById(ResIds.id.sideView);
        // When hasSlideView is false, slideView keeps its earlier value, which is null on a fresh
        // instance.
        if (hasSlideView) {
            slideView = rootView.findViewById(ResIds.id.slideView);
        }
        extraView = rootView.findViewById(ResIds.id.extraView);
        slideDistance = DisplayUtils.dpToPx(AppActivities.getContext(), 120f);
    }

    /**
     * 释放资源
     */
    public void release() {
        // cancel also fires each animator's end callback. These callbacks still see the bound
        // views, because the views are cleared only further down, so a cancelled slide-out still
        // leaves its view GONE.
        if (fadeInAnim != null) {
            fadeInAnim.cancel();
            fadeInAnim = null;
        }
        if (fadeOutAnim != null) {
            fadeOutAnim.cancel();
            fadeOutAnim = null;
        }
        if (slideInPanelAnim != null) {
            slideInPanelAnim.cancel();
            slideInPanelAnim = null;
        }
        if (slideOutPanelAnim != null) {
            slideOutPanelAnim.cancel();
            slideOutPanelAnim = null;
        }
        if (slideInSideAnim != null) {
            slideInSideAnim.cancel();
            slideInSideAnim = null;
        }
        if (slideOutSideAnim != null) {
            slideOutSideAnim.cancel();
            slideOutSideAnim = null;
        }
        if (slideInSlideAnim != null) {
            slideInSlideAnim.cancel();
            slideInSlideAnim = null;
        }
        if (slideOutSlideAnim != null) {
            slideOutSlideAnim.cancel();
            slideOutSlideAnim = null;
        }
        if (extraFadeAnim != null) {
            extraFadeAnim.cancel();
            extraFadeAnim = null;
        }
        if (extraSlideAnim != null) {
            extraSlideAnim.cancel();
            extraSlideAnim = null;
        }
        fadeView = null;
        panelView = null;
        sideView = null;
        slideView = null;
        extraView = null;
        panelContainer = null;
        rootContainer = null;
        // Drops the singleton, so the next getInstance builds a new object that needs bind again;
        // references held elsewhere keep pointing at this released one.
        instance = null;
    }

    /**
     * 淡出视图、滑出侧边视图，并滑入面板视图
     * @param fadeListener 淡入淡出动画监听器
     * @param slideListener 滑动动画监听器
     */
    public void showPanel(AnimatorListenerAdapter fadeListener, AnimatorListenerAdapter slideListener) {
        // The slide view is hidden first so it does not stay up under the panel.
        if (isSlideVisible()) {
            slideOutSlideView(null);
        }
        // end() jumps a running panel slide-out to its finish and fires its end callback, which
        // sets the panel GONE now. Without it, that callback would run after slideInPanel had made
        // the panel VISIBLE and hide it again.
        if (slideOutPanelAnim != null && slideOutPanelAnim.isRunning() && panelView != null) {
            slideOutPanelAnim.end();
        }
        // Fade-out, side slide-out and panel slide-in all start together. slideOutSide does
        // nothing when the side view is not marked shown.
        fadeOut(fadeListener);
        slideOutSide(null);
        slideInPanel(slideListener);
    }

    /**
     * 滑出面板视图并淡入视图
     * @param fadeListener 淡入淡出动画监听器
     * @param slideListener 滑动动画监听器
     */
    public void hidePanel(AnimatorListenerAdapter fadeListener, AnimatorListenerAdapter slideListener) {
        slideOutPanel(slideListener);
        fadeIn(fadeListener);
    }

    /**
     * 面板视图与滑动视图都未展示且开关开启时，淡出视图并滑入侧边视图
     * @param fadeListener 淡入淡出动画监听器
     * @param slideListener 滑动动画监听器
     */
    public void showIfEnabled(AnimatorListenerAdapter fadeListener, AnimatorListenerAdapter slideListener) {
        // Skipped while the panel or slide view is visible, or while the side-view switch in
        // AppConfig2 is off.
        if (isPanelVisible() || isSlideVisible() || !AppConfig2.isSideViewEnabled()) {
            return;
        }
        fadeOut(fadeListener);
        slideInSide(slideListener);
    }

    /**
     * 面板视图未展示且开关开启时，滑出侧边视图并淡入视图
     * @param fadeListener 淡入淡出动画监听器
     * @param slideListener 滑动动画监听器
     */
    public void hideIfEnabled(AnimatorListenerAdapter fadeListener, AnimatorListenerAdapter slideListener) {
        // Unlike showIfEnabled, this does not check the slide view.
        if (isPanelVisible() || !AppConfig2.isSideViewEnabled()) {
            return;
        }
        slideOutSide(slideListener);
        fadeIn(fadeListener);
    }

    /**
     * 面板视图未展示且滑动视图未展示时，滑入滑动视图
     */
    public void refreshSlideView() {
        // The visibility check stops a slide-in from restarting on a slide view that is already
        // up.
        if (isPanelVisible() || slideView == null || slideView.getVisibility() == View.VISIBLE) {
            return;
        }
        fadeOut(null);
        slideOutSide(null);
        slideInSlideView(null);
    }

    /**
     * 滑出滑动视图并淡入视图
     */
    public void resetViews() {
        // Sends the slide view out and brings the fade view back in one step.
        slideOutSlideView(null);
        fadeIn(null);
    }

    /**
     * 面板视图是否展示
     * @return true:展示，false:隐藏
     */
    public boolean isPanelVisible() {
        // Visibility is set by the animation callbacks: VISIBLE at the start of a slide-in and
        // GONE at the end of a slide-out. This method therefore still returns true while a
        // slide-out is running.
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }

    /**
     * 滑动视图是否展示
     * @return true:展示，false:隐藏
     */
    public boolean isSlideVisible() {
        return slideView != null && slideView.getVisibility() == View.VISIBLE;
    }

    /**
     * 滑出额外视图并淡入视图
     * @param fadeListener 淡入淡出动画监听器
     * @param slideListener 滑动动画监听器
     */
    public void showSide(AnimatorListenerAdapter fadeListener, AnimatorListenerAdapter slideListener) {
        // Hides the extra view and fades the fade view in; the side view is not touched.
        slideOutExtra(slideListener);
        fadeIn(fadeListener);
    }

    /**
     * 滑入滑动视图
     * @param listener 监听器
     */
    private void slideInSlideView(final AnimatorListenerAdapter listener) {
        if (slideView == null) {
            return;
        }
        if (slideInSlideAnim == null) {
            // Three evenly spaced keyframes: with the 500 ms duration, the view rises from
            // slideDistance to 0 over the first 250 ms and holds at 0 for the rest.
            slideInSlideAnim = ObjectAnimator.ofFloat(slideView, "translationY", new float[] { slideDistance, 0, 0 });
            slideInSlideAnim.setDuration(animDuration);
            slideInSlideAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (slideView != null) {
                        // Undoes the GONE and alpha 0 that a finished slide-out left on the view.
                        slideView.setVisibility(View.VISIBLE);
                        slideView.setAlpha(1f);
                    }
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideInSlideAnim.start();
    }

    /**
     * 滑出滑动视图
     * @param listener 监听器
     */
    private void slideOutSlideView(final AnimatorListenerAdapter listener) {
        if (slideView == null) {
            return;
        }
        if (slideOutSlideAnim == null) {
            if (slideView == null) {
                return;
            }
            // Moves from 0 down to slideDistance over the first 250 ms, then holds.
            slideOutSlideAnim = ObjectAnimator.ofFloat(slideView, "translationY", new float[] { 0, slideDistance, slideDistance });
            slideOutSlideAnim.setDuration(animDuration);
            slideOutSlideAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (slideView != null) {
                        // Takes the view out of layout only once it has fully moved off.
                        slideView.setVisibility(View.GONE);
                        slideView.setAlpha(0f);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideOutSlideAnim.start();
    }

    /**
     * 滑入面板视图
     * @param listener 监听器
     */
    private void slideInPanel(final AnimatorListenerAdapter listener) {
        if (panelView == null) {
            return;
        }
        if (slideInPanelAnim == null) {
            if (panelView == null) {
                return;
            }
            // Same keyframes as the slide view: it rises over the first half of the 500 ms, then
            // holds.
            slideInPanelAnim = ObjectAnimator.ofFloat(panelView, "translationY", new float[] { slideDistance, 0, 0 });
            slideInPanelAnim.setDuration(animDuration);
            slideInPanelAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (panelView != null) {
                        panelView.setVisibility(View.VISIBLE);
                        panelView.setAlpha(1f);
                    }
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideInPanelAnim.start();
    }

    /**
     * 滑出面板视图
     * @param listener 监听器
     */
    private void slideOutPanel(final AnimatorListenerAdapter listener) {
        if (panelView == null) {
            return;
        }
        if (slideOutPanelAnim == null) {
            if (panelView == null) {
                return;
            }
            // Same keyframes as the slide view: it moves down over the first half, then holds.
            slideOutPanelAnim = ObjectAnimator.ofFloat(panelView, "translationY", new float[] { 0, slideDistance, slideDistance });
            slideOutPanelAnim.setDuration(animDuration);
            slideOutPanelAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (panelView != null) {
                        panelView.setVisibility(View.GONE);
                        panelView.setAlpha(0f);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideOutPanelAnim.start();
    }

    /**
     * 滑入侧边视图
     * @param listener 监听器
     */
    private void slideInSide(final AnimatorListenerAdapter listener) {
        if (sideView == null) {
            return;
        }
        // Proceeds only when the side view was marked hidden. The flag is set before the animation
        // starts, so a second call made during the slide-in is ignored.
        if (!sideShown.compareAndSet(false, true)) {
            return;
        }
        if (slideInSideAnim == null) {
            slideInSideAnim = ObjectAnimator.ofFloat(sideView, "translationY", new float[] { slideDistance, 0, 0 });
            slideInSideAnim.setDuration(animDuration);
            slideInSideAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is shown only if it is still marked shown when the animation
                    // begins.
                    if (sideView != null && sideShown.get()) {
                        sideView.setVisibility(View.VISIBLE);
                        sideView.setAlpha(1f);
                    }
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideInSideAnim.start();
    }

    /**
     * 滑出侧边视图
     * @param listener 监听器
     */
    private void slideOutSide(final AnimatorListenerAdapter listener) {
        if (sideView == null) {
            return;
        }
        // Proceeds only when the side view was marked shown, so hiding an already hidden side view
        // does nothing.
        if (!sideShown.compareAndSet(true, false)) {
            return;
        }
        if (slideOutSideAnim == null) {
            slideOutSideAnim = ObjectAnimator.ofFloat(sideView, "translationY", new float[] { 0, slideDistance, slideDistance });
            slideOutSideAnim.setDuration(animDuration);
            slideOutSideAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the view only if no slide-in has marked it shown again since this
                    // slide-out started.
                    if (sideView != null && !sideShown.get()) {
                        sideView.setVisibility(View.GONE);
                        sideView.setAlpha(0f);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        slideOutSideAnim.start();
    }

    /**
     * 滑出额外视图
     * @param listener 监听器
     */
    private void slideOutExtra(final AnimatorListenerAdapter listener) {
        // There is no shown flag here, so every call restarts the slide-out.
        if (extraSlideAnim == null) {
            if (extraView == null) {
                return;
            }
            extraSlideAnim = ObjectAnimator.ofFloat(extraView, "translationY", new float[] { 0, slideDistance, slideDistance });
            extraSlideAnim.setDuration(animDuration);
            extraSlideAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (extraView != null) {
                        extraView.setVisibility(View.GONE);
                        extraView.setAlpha(0f);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        extraSlideAnim.start();
    }

    /**
     * 淡入视图
     * @param listener 监听器
     */
    private void fadeIn(final AnimatorListenerAdapter listener) {
        if (fadeView == null) {
            return;
        }
        if (fadeInAnim == null) {
            if (fadeView == null) {
                return;
            }
            // With a 300 ms duration, alpha goes from 0 to 1 in the first 150 ms and then holds.
            fadeInAnim = ObjectAnimator.ofFloat(fadeView, "alpha", new float[] { 0, 1, 1 });
            fadeInAnim.setDuration(300);
            fadeInAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (fadeView != null) {
                        fadeView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        // Cancelling fires the fade-out's end callback, which sets the view GONE; doing this
        // before start lets the fade-in's start callback make it VISIBLE last.
        if (fadeOutAnim != null) {
            fadeOutAnim.cancel();
        }
        fadeInAnim.start();
    }

    /**
     * 淡出视图
     * @param listener 监听器
     */
    private void fadeOut(final AnimatorListenerAdapter listener) {
        if (fadeView == null) {
            return;
        }
        if (fadeOutAnim == null) {
            if (fadeView == null) {
                return;
            }
            // Alpha goes from 1 to 0 in the first 150 ms of 300, then holds.
            fadeOutAnim = ObjectAnimator.ofFloat(fadeView, "alpha", new float[] { 1, 0, 0 });
            fadeOutAnim.setDuration(300);
            fadeOutAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE only after alpha reaches 0, so the view disappears from layout once it
                    // is invisible.
                    if (fadeView != null) {
                        fadeView.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
        fadeOutAnim.start();
    }

    /**
     * 容器迁移
     * @param container 迁移到的容器
     */
    public void moveContainer(ViewGroup container) {
        // Needs bind to have run, and returns early when the panel container has no parent or is
        // already in the target container.
        if (rootContainer == null || panelContainer == null || container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) panelContainer.getParent();
        if (parent == null || container == parent) {
            return;
        }
        // A View can have only one parent, so it must be removed before addView; otherwise addView
        // throws IllegalStateException.
        parent.removeView(panelContainer);
        container.addView(panelContainer);
        if (toolbar != null) {
            // The toolbar stays hidden while the panel container is away, and restoreContainer
            // shows it again.
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 容器迁移恢复
     */
    public void restoreContainer() {
        if (rootContainer == null || panelContainer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) panelContainer.getParent();
        if (parent == null || rootContainer == parent) {
            return;
        }
        parent.removeView(panelContainer);
        // Appended as the last child of its home container, not at the index it had before.
        rootContainer.addView(panelContainer);
        // The fade-in restarts from alpha 0, but only when the fade view is not fully transparent.
        // An alpha of 1 therefore replays the fade, while an alpha of 0 left by a finished
        // fade-out is kept.
        if (fadeView != null && fadeView.getAlpha() > 0f) {
            fadeIn(null);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
