/*
 * Overrides the cover and padding steps of CategoryRoomViewHolder for recommended rooms. The cover
 * always uses a 16:9 frame, and the image URL is resized to the pixel size that layout computed,
 * so the download matches the view. The card gets 10dp margins on the left, right and top.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

public class RecommendRoomViewHolder extends CategoryRoomViewHolder {

    public RecommendRoomViewHolder(HomeListAdapter adapter, View view) {
        super(adapter, view);
    }

    @Override
    protected void bindCover(HomeRoom item) {
        // Both the sub view and the adapter's config are needed; without either, the cover is left
        // unbound.
        if (adapter == null || categorySubView == null) {
            return;
        }
        if (adapter.getListConfig() == null) {
            return;
        }
        // A fixed 16:9 scale is used, whatever scale the item carries.
        RoomScale scale = new RoomScale(16, 9);
        int[] imgSize = RoomLayoutHelper.layoutImageWithRatio(itemView, categorySubView.getImageContent(), categorySubView.getCoverView(),
                scale, 2, 2);
        // imgSize holds the laid-out width at index 0 and the height at index 1.
        String url = ImageUrlHelper.getResizedUrl(item.getImgPath(), imgSize[0], imgSize[1]);
        RoomLayoutHelper.loadImage(categorySubView.getCoverView(), url);
    }

    @Override
    protected void bindPadding(HomeRoom item, int position) {
        // Without a config the margins keep their previous values.
        if (adapter.getListConfig() == null) {
            return;
        }
        // 10dp on left, right and top, with no bottom margin. categorySubView's params must be
        // MarginLayoutParams.
        int padding = DisplayUtils.dip2px(AccountJumpHelper.getAppContext(), 10.0F);
        if (categorySubView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) categorySubView.getLayoutParams();

            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            layoutParams.topMargin = padding;
            layoutParams.bottomMargin = 0;
            // Setting the params back makes the view pick up the changed margins.
            categorySubView.setLayoutParams(layoutParams);
        }
    }
}
