/*
 * Builds the common page frame for these screens on a BaseUIActivity and adjusts the status bar.
 * Both createPageLayout overloads make a FrameLayout and put it first in the activity's root
 * layout. They give it the page background and an optional header image from DrawableCache. They
 * also style the top bar: transparent, with page colours and a top margin, plus immersive mode and
 * SVLightModeHelper.setLightMode with false. applyTransparentStatusBar chooses by API level: from
 * 21 content draws under a coloured status bar, and on 19 to 20 a translucent bar sits over a
 * coloured placeholder view.
 */
package com.zaltatro.fanxing.allinone.watch.nft.page;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

public class NftPageHelper {
    /**
     * 创建自定义页面基础布局
     * @param activity 页面Activity
     * @param canSlidingExit 页面是否可滑动退出
     * @return 页面基础布局
     */
    public static View createPageLayout(BaseUIActivity activity, boolean canSlidingExit) {
        FrameLayout layout = new FrameLayout(activity);
        // Lets the content extend under the status bar; the top-bar margin is set further down in
        // the same call.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (activity.getTopBar() != null) {
            activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
        }
        activity.setTopBarTextColor(ResourceIds.ColorRes.nft_top_bar_text);
        activity.setTopBarBackground(ResourceIds.DrawableRes.nft_top_bar_bg);

        ViewGroup rootView = activity.getRootLayout();
        // Without a root layout the frame is still returned, but it is not attached and gets no
        // background or header.
        if (rootView != null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Index 0 puts the frame beneath the views already in the root, so it serves as the
            // page background.
            rootView.addView(layout, 0);
            layout.setBackgroundResource(ResourceIds.DrawableRes.nft_page_bg);

            // A missing drawable simply leaves the header out.
            Drawable bgImg = DrawableCache.getInstance(activity).getDrawable("fa_nft_page_head_bg");
            if (bgImg != null) {
                ImageView header = new ImageView(activity);
                header.setId(ResourceIds.IdRes.nft_page_head_bg);
                // CENTER does no scaling, so the image keeps its own size and is cropped by a
                // smaller view.
                header.setScaleType(ImageView.ScaleType.CENTER);
                header.setImageDrawable(bgImg);
                layout.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        CustomTopBar topBar = activity.getTopBar();
        if (topBar != null) {
            // The top bar's layout params must be margin params; the cast throws otherwise.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            lp.topMargin = DisplayUtils.getTopBarMargin(activity);
            topBar.setLayoutParams(lp);
        }

        SVLightModeHelper.setLightMode(activity, false);

        activity.setImmersiveEnabled(true);
        // Sliding to exit is enabled only when the caller asks for it.
        activity.setSlidingTouchEnabled(canSlidingExit);

        return layout;
    }

    /**
     * 创建自定义页面基础布局
     * @param activity 页面Activity
     * @param canSlidingExit 页面是否可滑动退出
     * @param assetKey 自定义背景资源键值
     * @param isFull 背景图是否铺满布局
     * @param scaleType 背景图的缩放模式
     * @return 页面基础布局，assetKey 为空时返回 null
     */
    public static View createPageLayout(BaseUIActivity activity, boolean canSlidingExit,
            String assetKey, boolean isFull, ImageView.ScaleType scaleType) {
        // Unlike the first overload, an empty key means nothing is done, not even the window and
        // top-bar changes, and null is returned, so callers must check for null.
        if (TextUtils.isEmpty(assetKey)) {
            return null;
        }

        FrameLayout layout = new FrameLayout(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (activity.getTopBar() != null) {
            activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
        }
        activity.setTopBarTextColor(ResourceIds.ColorRes.nft_top_bar_text);
        activity.setTopBarBackground(ResourceIds.DrawableRes.nft_top_bar_bg);

        ViewGroup rootView = activity.getRootLayout();
        if (rootView != null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.addView(layout, 0);
            layout.setBackgroundResource(ResourceIds.DrawableRes.nft_page_bg);

            Drawable bgImg = DrawableCache.getInstance(activity).getDrawable(assetKey);
            if (bgImg != null) {
                ImageView header = new ImageView(activity);
                header.setId(ResourceIds.IdRes.nft_page_head_bg);
                header.setScaleType(scaleType);
                header.setImageDrawable(bgImg);
                // With isFull the image fills the whole frame; otherwise it spans the width at its
                // own height, as in the first overload.
                if (isFull) {
                    layout.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    layout.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        CustomTopBar topBar = activity.getTopBar();
        if (topBar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            lp.topMargin = DisplayUtils.getTopBarMargin(activity);
            topBar.setLayoutParams(lp);
        }

        SVLightModeHelper.setLightMode(activity, false);

        activity.setImmersiveEnabled(true);
        activity.setSlidingTouchEnabled(canSlidingExit);

        return layout;
    }

    /**
     * 让内容延伸到状态栏下方，并设置状态栏颜色
     * @param window 待设置的窗口
     */
    public static void applyTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // API 21 and up: the layout flags let content draw beneath the status bar, and the
        // translucent flag is cleared so the bar shows the colour set by setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = window.getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorUtils.getColor(ResourceIds.ColorRes.status_bar_bg));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Any exception on this path is swallowed, leaving whatever was applied before it.
            try{
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View content = window.getDecorView();

            if (content instanceof ViewGroup) {
                /* 用一个占位 View 模拟状态栏背景 */
                View view = content.findViewById(android.R.id.custom);
                // The placeholder is looked up by android.R.id.custom first, so repeated calls
                // recolour it instead of stacking new views.
                if (view == null) {
                    view = new View(content.getContext());
                    view.setId(android.R.id.custom);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.getStatusBarHeight(content.getContext()));
                    ((ViewGroup)content).addView(view, lp);
                }
                if (view != null) {
                    view.setBackgroundColor(ColorUtils.getColor(ResourceIds.ColorRes.status_bar_bg));
                }
            }}catch (Exception e){

            }
        }
    }
}
