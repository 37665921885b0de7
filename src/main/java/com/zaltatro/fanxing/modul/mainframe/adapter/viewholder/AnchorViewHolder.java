/*
 * Fills an anchor card (a HomePortraitSubView) from a CategoryAnchorItem by supplying two binding
 * steps that BaseCategoryViewHolder decides when to run.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;

public class AnchorViewHolder extends BaseCategoryViewHolder<CategoryAnchorItem> {
    public AnchorViewHolder(HomePortraitSubView subView) {
        super(subView);
    }

    /** The part of the card that opens the room when tapped. */
    public View getClickView() {
        return subView.getClickableView();
    }

    @Override
    protected void bindNickName(CategoryAnchorItem data) {
        // The official-singer flag and singer extras go to SingerTextBinder along with the name,
        // so they shape how the nickname is shown.
        SingerTextBinder.setSingerText(subView.getNickname(), data.getNickName(), data.isOfficialSinger(), data.getSingerExt());
    }

    @Override
    protected void bindRoomCover(CategoryAnchorItem data, CategoryConfig config) {
        // CategoryImageBinder loads the cover into the user image view from the item alone.
        CategoryImageBinder.loadItemCover(data, subView.getUserImage());
    }
}
