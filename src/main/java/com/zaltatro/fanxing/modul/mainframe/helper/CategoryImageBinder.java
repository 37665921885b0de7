/*
 * Loads cover images for category list items and switches the negative-feedback entry on those
 * items. The three public cover loaders check their arguments, then share loadImage. loadImage
 * prefers a video cover when one is present and the feature flag allows it. It then asks for an
 * image URL sized to the ImageView's fixed layout size, or a 320x320 spec otherwise. The two
 * negative-report updaters take the same views: one reads the show flag from the config, the other
 * from the caller. Both animate the container through fadeView and show the mask 500 ms after the
 * entry hides.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

public class CategoryImageBinder {

    public static void loadCover(CategoryAnchorInfo entity, ImageView imageView) {
        if (entity == null || imageView == null) {
            return;
        }
        loadImage(entity, entity.getImgPath(), imageView);
    }

    public static void loadRoomCover(HomeRoom entity, ImageView imageView) {
        if (entity == null || imageView == null) {
            return;
        }
        loadImage(entity, entity.getImgPath(),imageView);
    }

    public static void loadItemCover(CategoryAnchorItem entity, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        loadImage(entity, entity.getImgPath(), imageView);
    }

    /**
     * imgPath is replaced only when the entity has a non-empty video cover and AppConstants
     * enables video covers; otherwise the path passed by the caller is used.
     */
    private static void loadImage(CategoryBaseInfo entity, String imgPath, ImageView imageView){
        if (!TextUtils.isEmpty(entity.getVideoCoverImg()) && AppConstants.isVideoCoverEnabled()){
            imgPath = entity.getVideoCoverImg();
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Only a positive width and height count as a fixed size. WRAP_CONTENT and MATCH_PARENT
        // are negative constants and 0 is not positive, so a view laid out as 200 by MATCH_PARENT
        // falls back to the 320x320 spec URL.
        String url = lp.width > 0 && lp.height > 0 ? ImageUrlHelper.getSizedUrl(imgPath, lp.width, lp.height) : ImageUrlHelper.getSpecUrl(imgPath, "320x320");
        RoomLayoutHelper.loadImage(imageView, url);
    }

    /**
     * 更新负反馈
     * @param negativeItemView 负反馈入口
     * @param container 负反馈容器
     * @param negativeMaskView 负反馈遮罩
     */
    public static void updateNegativeReport(View negativeItemView, View container, View negativeMaskView, CategoryConfig config){
        if (negativeItemView == null || container == null || config == null){
            return;
        }
        // When the report is disabled, the entry and the container are hidden outright with no
        // animation. When it is enabled, isShowNegativeReport chooses between two paths: show the
        // entry and fade the container in, or hide the entry, fade the container out and reveal
        // the mask later.
        if (config.isEnableNegativeReport()){
            if (config.isShowNegativeReport()){
                negativeItemView.setVisibility(View.VISIBLE);
                negativeMaskView.setVisibility(View.GONE);
                fadeView(container, true);
            } else {
                negativeItemView.setVisibility(View.GONE);
                // The mask becomes visible 500 ms later through the mask view's own message queue,
                // after the 300 ms container fade-out has begun.
                negativeMaskView.postDelayed(() -> showViewDelayed(negativeMaskView), 500);
                fadeView(container, false);
            }
        } else {
            negativeItemView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    private static void showViewDelayed(View negativeMaskView){
        negativeMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Same branches as updateNegativeReport, but the caller's isShow picks the branch instead of
     * config.isShowNegativeReport; the enable switch is still read from config.
     */
    public static void updateNegativeReportWithState(View negativeItemView, View container, View negativeMaskView, CategoryConfig config, boolean isShow){
        if (negativeItemView == null || container == null || config == null){
            return;
        }
        if (config.isEnableNegativeReport()){
            if (isShow){
                negativeItemView.setVisibility(View.VISIBLE);
                negativeMaskView.setVisibility(View.GONE);
                fadeView(container, true);
            } else {
                negativeItemView.setVisibility(View.GONE);
                //延迟显示负反馈内容
                negativeMaskView.postDelayed(() -> showView(negativeMaskView), 500);
                fadeView(container, false);
            }
        } else {
            negativeItemView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    private static void showView(View view){
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is set at once and the alpha animation plays on top of it, so a hidden view is
     * GONE immediately. Showing sets the report background drawable; hiding clears it with
     * resource id 0.
     */
    private static void fadeView(View itemView, boolean isShow){
        // Does nothing when asked to show a view that is already VISIBLE.
        boolean showing = itemView.getVisibility() == View.VISIBLE;
        if (showing && isShow){
            return;
        }
        AlphaAnimation alphaAnimation;
        if (isShow){
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            itemView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(ResourceIds.DrawableRes.negativeReportBackground);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            itemView.setVisibility(View.GONE);
            itemView.setBackgroundResource(0);
        }
        alphaAnimation.setDuration(300);
        itemView.startAnimation(alphaAnimation);
    }
}
