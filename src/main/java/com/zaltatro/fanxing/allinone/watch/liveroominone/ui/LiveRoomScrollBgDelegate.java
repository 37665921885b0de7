/*
 * Shows a full-screen background image with an up-swipe or down-pull hint while the viewer slides
 * between live rooms, and fades the image out once scrolling starts. attachView binds the views.
 * showHint then makes the layout visible, paints a bitmap chosen by night mode, and sets which
 * hint shows and its text. The exposed viewer listener fades the background and hides the hints as
 * the scroll state changes, and hideHint hides the layout and clears the mode. Both bitmaps are
 * decoded lazily at screen size, cached across calls, and recycled on destroy or on memory trim
 * while the layout is gone.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SlidePlayTimeTracker;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ViewerVideoViewDelegate;

public class LiveRoomScrollBgDelegate extends LiveRoomMediaBase {

    /**
     * 当前提示类型: 0-未显示, 1-上滑提示, 16-下拉提示
     */
    private int mode = 0;

    /**
     * 背景图视图
     */
    private View bgView;

    /**
     * 上滑提示
     */
    private View upSwipeHint;

    /**
     * 下拉提示
     */
    private View downSwipeHint;

    /**
     * Each showHint call rewrites these through setHintText, and downHintText may then be replaced
     * by the top-of-list message.
     */
    private TextView upHintText;
    private TextView downHintText;

    /**
     * 默认背景
     */
    private Bitmap defaultBgBitmap;

    /**
     * 夜间模式下使用的背景
     */
    private Bitmap altBgBitmap;

    /**
     * setHintText makes this visible on every showHint; only the top-of-list case hides it, using
     * INVISIBLE so the hint keeps its spacing.
     */
    private ImageView hintIcon;

    public LiveRoomScrollBgDelegate(Activity activity, MediaContext context) {
        super(activity, context);
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        bindScrollViews(root);
    }

    private void applyBackground() {
        if (bgView != null) {
            // Cancel a running fade from hideBackground first; otherwise its end listener would
            // clear the new background and the fade would keep lowering the alpha.
            bgView.animate().cancel();
            // Only the bitmap for the current mode is decoded; the other stays unloaded until
            // night mode changes.
            BitmapDrawable backgroundDrawable = new BitmapDrawable(getContext().getResources(), NightModeManager.getInstance().isNightMode() ? loadAltBitmap(getContext()) : loadDefaultBitmap(getContext()));
            bgView.setBackgroundDrawable(backgroundDrawable);
            // hideBackground leaves the alpha at 0, so it must be restored for the new image to
            // show.
            bgView.setAlpha(1f);
        }
    }

    private Bitmap loadDefaultBitmap(Context context) {
        // A bitmap recycled by onTrimMemory or onDestroy cannot be drawn, so it is decoded again
        // instead of reused.
        if (defaultBgBitmap == null || defaultBgBitmap.isRecycled()) {
            // Decoding at screen width and height, not at the resource's full size, limits the
            // bitmap's memory.
            defaultBgBitmap = BitmapScaler.decodeScaled(context.getResources(), ResourceIds.DrawableRes.scroll_default_bg, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(getContext()));
        }
        return defaultBgBitmap;
    }

    private Bitmap loadAltBitmap(Context context) {
        if (altBgBitmap == null || altBgBitmap.isRecycled()) {
            altBgBitmap = BitmapScaler.decodeScaled(context.getResources(), ResourceIds.DrawableRes.scroll_alt_bg, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(getContext()));
        }
        return altBgBitmap;
    }

    private void bindScrollViews(View root) {
        // rootView is the inherited field, narrowed here to the scroll layout, so later visibility
        // changes affect only this layout; showHint and hideHint need attachView to have run
        // first.
        rootView = root.findViewById(ResourceIds.IdRes.scroll_bg_layout);
        bgView = rootView.findViewById(ResourceIds.IdRes.scroll_bg_view);
        upSwipeHint = rootView.findViewById(ResourceIds.IdRes.scroll_up_hint);
        downSwipeHint = rootView.findViewById(ResourceIds.IdRes.scroll_down_hint);
        upHintText = rootView.findViewById(ResourceIds.IdRes.scroll_up_hint_text);
        downHintText = rootView.findViewById(ResourceIds.IdRes.scroll_down_hint_text);
        hintIcon = rootView.findViewById(ResourceIds.IdRes.scroll_hint_icon);
    }

    public void showHint(int mode, boolean mirrorEnable) {
        // Any other value is ignored and leaves both the views and mode unchanged.
        if (mode != 1 && mode != 16) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        // Background failures, including out of memory, are only logged, so the hint still shows
        // with no image.
        applyBackgroundSafely(mode);
        setHintText(mirrorEnable);

        this.mode = mode;
        if (mode == 1) {
            upSwipeHint.setVisibility(View.VISIBLE);
            downSwipeHint.setVisibility(View.GONE);
        } else {
            downSwipeHint.setVisibility(View.VISIBLE);
            upSwipeHint.setVisibility(View.GONE);
        }
        // 开关开启时隐藏滑动提示
        if (AppConstants.isSlideHintHidden()) {
            downSwipeHint.setVisibility(View.GONE);
            upSwipeHint.setVisibility(View.GONE);
            // 到顶了，改提示文字
            if (mode == 16 && LiveRoomConfig.isTopOfList()) {
                downSwipeHint.setVisibility(View.VISIBLE);
                downHintText.setVisibility(View.VISIBLE);
                downHintText.setText("到顶啦~");
                hintIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setHintText(boolean isOpenMirror) {
        Logger.debug("LiveRoomScrollBgDelegate", "initSrcollText");
        hintIcon.setVisibility(View.VISIBLE);
        // mirrorEnable switches the wording between "another video" and "another streamer" for
        // both hints.
        if (isOpenMirror) {
            upHintText.setText("上滑遇见另一个视频");
            downHintText.setText("下拉遇见另一个视频");
        } else {
            upHintText.setText("上滑遇见另一个主播");
            downHintText.setText("下拉遇见另一个主播");
        }
    }

    public ViewerVideoViewDelegate.ViewerListener getViewerListener() {
        return viewerListener;
    }

    public void hideBackground() {
        // Fades over 300 ms. The cached bitmap stays alive, so the next applyBackground can reuse
        // it without decoding.
        bgView.animate().alpha(0f).setListener(new AnimatorUtils.AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 只清空背景,不回收图片
                bgView.setBackground(null);
            }
        }).setDuration(300).start();
    }

    /**
     * 安全加载背景图，防止crash
     */
    private void applyBackgroundSafely(int state) {
        // OutOfMemoryError must be caught before Error because it is a subclass; Java rejects the
        // reverse order.
        try {
            applyBackground();
        } catch (OutOfMemoryError e) {
            Logger.error("scroll-bg", "ScrollWindow initbg , but out of memory");
        } catch (Exception exception) {
            Logger.error("scroll-bg", "ScrollWindow initbg , but get exception:", exception);
        } catch (Error error) {
            Logger.error("scroll-bg", "ScrollWindow initbg , but get a error", error);
        }
    }

    /**
     * 上滑/下拉状态监听
     */
    private ViewerVideoViewDelegate.ViewerListener viewerListener = new ViewerVideoViewDelegate.ViewerListener() {
        @Override
        public void onScrollStateChanged(int stateNew) {
            // A state of -1 causes no fade, no hint change and no report. Every other state fades
            // the background and reports, and state 2 also hides both hints.
            if (stateNew == -1) {
                return;
            }
            // 只要滑动就隐藏背景图
            hideBackground();

            // 状态为2时隐藏提示文字
            if (stateNew == 2) {
                upSwipeHint.setVisibility(View.GONE);
                downSwipeHint.setVisibility(View.GONE);
            }
            SlidePlayTimeTracker.INSTANCE.report();
        }
    };

    public void hideHint() {
        // Hiding the whole layout also marks the bitmaps as unused, and onTrimMemory frees them
        // only in that case.
        rootView.setVisibility(View.GONE);
        mode = 0;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onReset() {
        hideHint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled checks prevent a second recycle. Nulling the field lets the load methods
        // decode again if this delegate is used later.
        if (defaultBgBitmap != null && !defaultBgBitmap.isRecycled()) {
            defaultBgBitmap.recycle();
            defaultBgBitmap = null;
        }
        if (altBgBitmap != null && !altBgBitmap.isRecycled()) {
            altBgBitmap.recycle();
            altBgBitmap = null;
        }
    }

    @Override
    public void onTrimMemory(int fromType) {
        super.onTrimMemory(fromType);
        // Trims only while the layout is GONE, so a visible background is never freed. The view's
        // drawable is cleared before recycling so the view never holds a recycled bitmap.
        if (rootView != null && rootView.getVisibility() == View.GONE) {
            // 回收背景图片，节省内存
            if (bgView != null) {
                bgView.setBackgroundDrawable(null);
            }
            if (altBgBitmap != null) {
                altBgBitmap.recycle();
                altBgBitmap = null;
            }
            if (defaultBgBitmap != null) {
                defaultBgBitmap.recycle();
                defaultBgBitmap = null;
            }
        }
    }

    public String getDelegateName() {
        return "";
    }

    protected boolean needKeepAlive() {
        return true;
    }


}
