/*
 * Sizes two-column grid items and loads their images, skipping a request when the view already
 * shows the same URL. getColumnWidth feeds applyItemLayout, while computeLayoutSize takes the
 * screen width from getCachedScreenWidth, asks a SizeCalculator for item width and height, and
 * writes them onto up to three views through applySize and setViewSize. The screen width lives in
 * the static cachedScreenWidth, shared by every caller. The layout methods edit the views'
 * existing layout params, and applyItemLayout and applyMargins cast them to MarginLayoutParams.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class MiniProgramViewUtils {

    /**
     * Zero means no width has been measured yet; it is only written by getCachedScreenWidth.
     */
    private static int cachedScreenWidth;

    public static void loadImage(final ImageView view, final String url) {
        loadImage(view, url, ResourceIds.ColorRes.image_placeholder);
    }

    // The loaded URL is kept as a view tag so the same image is not requested again.
    public static void loadImage(final ImageView view, final String url, int placeHolderRes) {
        String oldUrl = (String) view.getTag(ResourceIds.IdRes.image_url_tag);
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeHolderRes);
            // Clearing the tag means a later non-empty URL always loads, even if it matches the
            // one shown before the placeholder.
            view.setTag(ResourceIds.IdRes.image_url_tag, null);
        } else if (TextUtils.isEmpty(oldUrl) || !url.equals(oldUrl)) {
            // The tag stays empty until the load succeeds, so a pending or failed load leaves no
            // URL that would block a retry.
            view.setTag(ResourceIds.IdRes.image_url_tag, null);
            ImageLoader.with(view.getContext())
                    .load(url)
                    .placeholder(placeHolderRes)
                    .callback(new FaImageCallback<Drawable>() {
                        @Override
                        public void onResult(Drawable drawable) {
                            // The tag is set to the URL only when this callback runs, so another
                            // call with the same URL before then starts a second load.
                            view.setTag(ResourceIds.IdRes.image_url_tag, url);
                        }
                    })
                    .into(view);
        }
    }

    public static int getColumnWidth(Context context) {
        // Two columns share the screen minus 38dp. For example, on a 1080px screen where 38dp is
        // 114px, the result is (1080 - 114) / 2 = 483, and integer division drops any odd pixel.
        return (context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(context, 38.0f)) / 2;
    }

    public static void applyItemLayout(Context context, View itemView, View itemIv, boolean left) {
        int columnWidth = getColumnWidth(context);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // The item is 8dp wider and 39dp taller than its square image. With a 483px column at the
        // same density, that gives 507 by 600.
        layoutParams.width = columnWidth + DisplayUtils.dip2px(context, 8.0f);
        layoutParams.height = columnWidth + DisplayUtils.dip2px(context, 39.0f);
        // The left column takes an outer margin on its left side, and the right column mirrors it
        // on its right.
        if (left) {
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 11.0f);
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 11.0f);
        }
        itemView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams imgLayoutParams = itemIv.getLayoutParams();
        // The image is square, one column width on each side.
        imgLayoutParams.height = columnWidth;
        imgLayoutParams.width = columnWidth;
        itemIv.setLayoutParams(imgLayoutParams);
    }

    public static int[] computeLayoutSize(View topView, View coverView, ImageView infoBackGround, double heightScale) {
        return computeLayoutSize(topView, coverView, infoBackGround, heightScale, new SizeCalculator() {
            @Override
            public int calcAvailableWidth(int screenWidth, int padding, int itemGap) {
                // This is the screen minus outer padding on both sides and one gap between the two
                // items, halved. If 15dp is 45px and 10dp is 30px, a 1080px screen gives (1080 -
                // 90 - 30) / 2 = 480.
                return (screenWidth - padding * 2 - itemGap) / 2;
            }

            @Override
            public int scaleSize(int size, double scale) {
                // The cast truncates, so 480 at scale 0.75 gives 360.
                return (int) (size * scale);
            }
        });
    }

    public static int[] computeLayoutSize(View topView, View coverView, ImageView infoBackGround, double heightScale, SizeCalculator calculator) {
        int padding = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 15.0f);
        int itemGap = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 10.0f);
        // topView supplies the context here, so it must be non-null even though setViewSize
        // tolerates null views.
        int screenWidth = getCachedScreenWidth(topView.getContext());
        int itemWidth = calculator.calcAvailableWidth(screenWidth, padding, itemGap);
        int bannerHeight = calculator.scaleSize(itemWidth, heightScale);
        applySize(topView, coverView, infoBackGround, itemWidth, bannerHeight);
        // Index 0 holds the width and index 1 holds the height.
        return new int[]{itemWidth, bannerHeight};
    }

    private static void applySize(View topView, View coverView, ImageView infoBackGround, int width, int height) {
        setViewSize(infoBackGround, width, height, true);
        setViewSize(coverView, width, height, true);
        // topView only gets the width, so its height stays as its layout defines it.
        setViewSize(topView, width, height, false);
    }

    private static void setViewSize(View view, int width, int height, boolean applyHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        if (applyHeight) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    // When caching is enabled the first measured screen width is reused; otherwise it is re-read each call.
    public static int getCachedScreenWidth(Context context) {
        if (context == null) {
            // With no context, the last stored width is returned, which is 0 if none was ever
            // measured.
            return cachedScreenWidth;
        }
        if (AppConstants.isScreenWidthCacheEnabled()) {
            // Measures only while nothing valid is stored, so later screen width changes are
            // ignored while caching is on.
            if (cachedScreenWidth <= 0) {
                cachedScreenWidth = DisplayUtils.getScreenWidth(context);
            }
        } else {
            cachedScreenWidth = DisplayUtils.getScreenWidth(context);
        }
        return cachedScreenWidth;
    }

    public static void applyMargins(View target, boolean top, boolean isLeft) {
        applyMargins(target, top, false, isLeft);
    }

    public static void applyMargins(View target, boolean top, boolean bottom, boolean isLeft) {
        int padding = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 15.0f);
        int itemGap = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 10.0f);
        if (target == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        if (isLeft) {
            layoutParams.leftMargin = padding;
            // Each side of the inner edge gets half the gap, so two neighbours together leave one
            // full gap between them.
            layoutParams.rightMargin = itemGap / 2;
        } else {
            layoutParams.leftMargin = itemGap / 2;
            layoutParams.rightMargin = padding;
        }
        layoutParams.topMargin = top ? itemGap : 0;
        layoutParams.bottomMargin = bottom ? itemGap : 0;
        target.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the width and height rules apart from the code that writes them onto views.
     */
    private interface SizeCalculator {
        int calcAvailableWidth(int screenWidth, int padding, int itemGap);
        int scaleSize(int size, double scale);
    }
}
