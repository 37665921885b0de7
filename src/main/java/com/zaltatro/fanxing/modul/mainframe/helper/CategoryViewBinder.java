/*
 * Binds text and visibility of category list item views from a CategoryBaseInfo and a
 * CategoryConfig. bindCategoryItem hands name, title, PK and location layout to SongNameHelper,
 * then shows the plain label only when the name view is GONE. bindCategoryName and
 * bindClassifyView show the category name only when the config enables the classify view and the
 * entity marks its category as shown. bindClassifyView also drives the icon, indicator and root
 * views taken from TabItemViews, and swallows any throwable. bindBottomLabel shows or hides game
 * tags according to the config.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.TabItemViews;
import com.zaltatro.fanxing.modul.mainframe.widget.LabelLaytouView;

public class CategoryViewBinder {

    /** 绑定 分类Item, 若其中已绑定数据 请改写之 */
    public static void bindCategoryItem(CategoryBaseInfo entity, View nameView, ImageView pkView, TextView titleView, View labelContainer, TextView locationView, TextView labelView, float titleMarquee) {
        // nameView fills two of SongNameHelper's view arguments; the marquee flag comes from
        // shouldMarquee.
        SongNameHelper.bindSongName(entity, nameView, nameView, pkView, titleView, labelContainer, locationView, shouldMarquee(entity), titleMarquee);
        // Runs after bindSongName so that bindLabel sees the name view's visibility as left by
        // that call.
        bindLabel(nameView, labelView, entity.label);

    }


    /**
     * True only when the global marquee switch is on and the entity has a LabelV2 that asks for
     * marquee; a null entity yields false.
     */
    private static boolean shouldMarquee(CategoryBaseInfo entity) {
        if (AppConstants.isTitleMarqueeEnabled() && entity != null && entity.getLabelV2() != null) {
            return entity.getLabelV2().isTitleNeedMarquee();
        } else {
            return false;
        }
    }

    // 名称视图隐藏时才显示标签
    private static void bindLabel(View labelContainer, TextView labelView, String label){
        if (labelContainer == null || labelView == null){
            return;
        }
        // Example: a GONE name view gives show = true, and the label gets its text, or an empty
        // string for null. A VISIBLE or INVISIBLE name view hides the label and leaves its old
        // text in place.
        boolean show = labelContainer.getVisibility() == View.GONE;
        labelView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show){
            labelView.setText(label == null ? "" : label);
        }
    }

    public static void bindCategoryName(CategoryBaseInfo baseInfo, CategoryConfig config, TextView moduleNameView){
        if (baseInfo == null || config == null || moduleNameView == null){
            return;
        }
        // The name text is set only in the shown branch. The hidden branch changes visibility
        // only, and skips setVisibility when the view is already GONE.
        if (config.isShowClassfiyView() && baseInfo.isCategoryShow()){
            moduleNameView.setText(baseInfo.getCategory().getName());
            moduleNameView.setVisibility(View.VISIBLE);
        } else if (moduleNameView.getVisibility() != View.GONE){
            moduleNameView.setVisibility(View.GONE);
        }
    }

    public static void bindClassifyView(CategoryBaseInfo baseInfo, CategoryConfig config, TabItemViews tabItemViews){
        if (baseInfo == null || config == null || tabItemViews == null){
            return;
        }
        // Any Throwable thrown while binding is printed and swallowed, leaving the views in
        // whatever state they had reached.
        try {
            bindClassifyViews(baseInfo, config, tabItemViews);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    private static void bindClassifyViews(CategoryBaseInfo baseInfo, CategoryConfig config, TabItemViews tabItemViews){
        View rootView = tabItemViews.getContainerView();
        TextView moduleNameView = tabItemViews.getTitleView();
        ImageView recommendView = tabItemViews.getIconView();
        View hotCategoryLayout = tabItemViews.getIndicatorView();
        // All four views must exist; otherwise nothing is changed.
        if (rootView == null || moduleNameView == null || recommendView == null
                || hotCategoryLayout == null){
            return;
        }
        // Shown branch: the name appears, the indicator view is hidden, the icon follows
        // isRecommonedOpen and the root is made VISIBLE. Otherwise only the root is hidden, so the
        // inner views keep their last state.
        if (config.isShowClassfiyView() && baseInfo.isCategoryShow()){
            moduleNameView.setText(baseInfo.getCategory().getName());
            moduleNameView.setVisibility(View.VISIBLE);
            hotCategoryLayout.setVisibility(View.GONE);
            if (config.isRecommonedOpen()){
                recommendView.setVisibility(View.VISIBLE);
            } else {
                recommendView.setVisibility(View.GONE);
            }
            if (rootView.getVisibility() != View.VISIBLE){
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            boolean visible = rootView.getVisibility() != View.GONE;
            if (visible){
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public static void bindBottomLabel(HomeRoom homeRoom, CategoryConfig config, LabelLaytouView mTagsCustomView){
        if (homeRoom == null || config == null || mTagsCustomView == null){
            return;
        }
        // gameTags are passed to setTags only when the label is shown; a hidden label view keeps
        // its previous tags.
        if (config.isShowBottomLabel()){
            mTagsCustomView.setVisibility(View.VISIBLE);
            mTagsCustomView.setTags(homeRoom.gameTags);
        } else {
            mTagsCustomView.setVisibility(View.GONE);
        }
    }
}
