/*
 * Binds a home room entity. The nickname goes through SingerTextBinder, the cover is laid out with
 * a scale chosen from the config's display type, and a spark count is added in the onBindExtra
 * hook.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.modul.mainframe.config.RoomScaleProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.DeveloperFlags;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.TagViewHelper;

public class HomeRoomViewHolder extends BaseCategoryViewHolder<HomeRoom> {

    public HomeRoomViewHolder(HomePortraitSubView subView) {
        super(subView);
    }

    @Override
    protected void onBindExtra(HomeRoom entity, int position, CategoryConfig listConfig) {
        super.onBindExtra(entity, position, listConfig);
        bindSpark(entity);
    }

    private void bindSpark(HomeRoom entity) {
        final TextView categoryView = subView.getClassifyName();

        // The spark is bound only when there is no visible classify name; while the name is shown,
        // the spark view is left as it was.
        if (categoryView == null || categoryView.getVisibility() != View.VISIBLE) {
            TagViewHelper.bindSpark(subView.getSparkNum(), entity.spark);
        }
    }

    protected void bindNickName(@NonNull HomeRoom entity) {
        SingerTextBinder.setSingerText(subView.getNickname(), entity.getNickName(), entity.isOfficialSinger(), entity.getSingerExt());
    }

    protected void bindRoomCover(@NonNull HomeRoom entity, CategoryConfig categoryConfig) {
        // With no config the method returns before the cover image is loaded, so the scale and
        // image stay as previously bound.
        if (categoryConfig == null || subView == null) {
            return;
        }
        // Display type 1 forces 16:9; any other type uses the entity's own scale, and a null one
        // falls back to the default inside applyRoomScale.
        RoomScale scale = categoryConfig.getDisplayType() == 1 ? new RoomScale(16, 9) : entity.getScale();
        // The developer flag overrides both choices with the alternative scale.
        applyRoomScale(DeveloperFlags.isAlternativeScaleEnabled() ? RoomScaleProvider.getAlternativeScale() : scale);
        CategoryImageBinder.loadRoomCover(entity, subView.getUserImage());
    }
}
