/*
 * Binds a category item's song, singer and label details into a CategorySubView. Each public entry
 * point first hides the song views through resetSongNameView, then asks SongNameHelper to fill
 * them. When the helper returns a non-zero count, updateRightMargin sets the song name's right
 * margin from the preview icon's visibility and hides the extra-info view. bindSongNameOrReset
 * passes the helper's count back to the caller, while bindSongName uses the label-aware variant
 * and returns nothing.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.core.widget.CategorySubView;

public class CategorySubViewHelper {
    /**
     * Fills the song views without the label; a zero count from the helper leaves the margin and
     * extra-info view as they were.
     */
    private static int applySongName(CategoryBaseInfo info, CategorySubView view) {
        int count = com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper.showSongInfo(info, view.getSongContainer(),
                view.getSongNameView(), view.getSingerView(), view.getSongIconView(), view.getSongTagView(), false);
        if (count != 0) {
            updateRightMargin(view);
        }

        return count;

    }


    /**
     * 绑定歌名或歌手等信息
     */
    public static void bindSongName(CategoryBaseInfo info, CategorySubView view) {
        resetSongNameView(view);
        if (info != null) {
            boolean withNumber = false;
            // The label animation is requested only when the global switch is on and labelV2 has
            // showType 1; any other showType, or a null labelV2, leaves it off.
            if (AppConstants.isLabelAnimEnabled() && info.getLabelV2() != null)
                withNumber = info.getLabelV2().getShowType() == 1;
            boolean showAnim = withNumber;
            int result = com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper.showSongInfoWithLabel(info,
                    view.getSongContainer(), view.getSongNameView(), view.getSingerView(), view.getSongIconView(),
                    view.getSongTagView(), view.getLabelView(), showAnim, 13.0f);

            if (result != 0) {
                updateRightMargin(view);
            }

        }
    }

    /**
     * A null info leaves the song views hidden and returns 0 without calling the helper.
     */
    public static int bindSongNameOrReset(CategoryBaseInfo info , CategorySubView view) {
        resetSongNameView(view);
        if (info == null) {
            return 0;
        } else {
            return applySongName(info, view);

        }
    }

    private static void resetSongNameView(CategorySubView view) {
        // The container is hidden here directly only while the preview icon is not visible; the
        // call below then sets the listed song views to GONE.
        if (view.getPreviewIconView().getVisibility() != View.VISIBLE) {
            view.getSongContainer().setVisibility(View.GONE);
        }
        SongNameHelper.setSongViewsVisibility(View.GONE, view.getSongContainer(), view.getSongInfoLayout(),
                view.getSongNameView(), view.getSongTagView());
    }

    /**
     * 根据前置图标是否显示更新右边距，并隐藏附加信息视图
     */
    private static void updateRightMargin(CategorySubView view) {
        // The song name's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getSongNameView().getLayoutParams();
        params.rightMargin = DisplayUtils.dip2px(view.getContext(),
                view.getPreviewIconView().getVisibility() == View.VISIBLE ? 51.0F : 0.0F);
        // Setting the params back makes the view lay out again with the changed margin; changing
        // the field alone would not.
        view.getSongNameView().setLayoutParams(params);

        // The extra-info view is optional, so it is null-checked before being hidden.
        if (view.getExtraInfoView() != null) {
            view.getExtraInfoView().setVisibility(View.GONE);
        }
    }
}
