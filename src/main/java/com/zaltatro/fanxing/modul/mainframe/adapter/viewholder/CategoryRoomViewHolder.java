/*
 * Binds one HomeRoom into a CategorySubView list cell for HomeListAdapter. bindRoom first resets
 * every optional sub-view and applies config-driven style through bindCategoryView. It then fills
 * the nickname, cover, labels, content, margins and spark count in a fixed order, and finally tags
 * the item view with the room id. The adapter's HomeListConfigEntity, room type and position facts
 * decide the cover ratio and margins, while the per-call CategoryConfig switches single parts on
 * or off. Subclasses can override the protected steps.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.common.helper.CategorySubViewHelper;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.modul.category.helper.CategoryViewBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import java.util.ArrayList;

public class CategoryRoomViewHolder extends RecyclerView.ViewHolder {
    protected HomeListAdapter adapter;
    protected Context context;
    /**
     * Set only when the item view is itself a CategorySubView; every bind step reads it.
     */
    protected CategorySubView categorySubView;

    public CategoryRoomViewHolder(HomeListAdapter adapter, View itemView) {
        super(itemView);
        context = itemView.getContext();
        if (itemView instanceof CategorySubView) {
            categorySubView = (CategorySubView) itemView;
        }
        this.adapter = adapter;
    }

    public void bind(HomeRoom room, int position, CategoryConfig config) {
        bindRoom(room, position, config);
    }

    public void bindRoom(HomeRoom room, int position, CategoryConfig config) {
        // This must run before the null check: for a null room it makes the cell INVISIBLE, so the
        // grid slot keeps its space, and the remaining steps are skipped.
        bindCategoryView(room, position, config);
        if (room == null) {
            return;
        }
        bindNickName(room);
        bindCover(room);
        // Without the config switch the new-label views stay GONE from the reset in
        // bindCategoryView.
        if (config.isShowLable()) {
            bindLabels(room);
        }
        bindRoomContent(room);
        bindPadding(room, position);
        bindSpark(room);
        long roomId = room.getRoomId();
        // A room id of 0 is not written, so the keyed tag keeps whatever value an earlier bind
        // left on this recycled view.
        if (0 != roomId) {
            itemView.setTag(R.id.fa_list_room_id, roomId);
        }
    }

    /**
     * Shows the spark count with an icon at its left drawn at 9 by 11 dp; setCompoundDrawables
     * needs explicit bounds, hence setBounds first. A count of 0 or less makes the view INVISIBLE,
     * keeping its layout space; spark 3 shows "3".
     */
    private void bindSpark(HomeRoom room) {
        if (room.spark > 0) {
            categorySubView.getSparkNumView().setVisibility(View.VISIBLE);
            categorySubView.getSparkNumView().setText(String.valueOf(room.spark));
            // The icon is attached only when resources are reachable; the count text is set either
            // way.
            if (context != null && context.getResources() != null) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.fa_kucy_ic_become_magician_anchor_spark_num);
                drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 9.0F), DisplayUtils.dip2px(context, 11.0F));
                categorySubView.getSparkNumView().setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            categorySubView.getSparkNumView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public; calling it alone refreshes the song name, room label and red-packet icons while
     * leaving cover and text as they are.
     */
    public void bindRoomContent(HomeRoom room) {
        bindRoomLabel(room);
        bindRedPacket(room);
    }

    public CategorySubView getCategorySubView() {
        return categorySubView;
    }

    protected void bindCategoryView(HomeRoom room, int position, CategoryConfig config) {
        // The plain, unkeyed tag holds the adapter position and is set even when the room is null.
        categorySubView.setTag(position);
        if (room == null) {
            categorySubView.setVisibility(View.INVISIBLE);
            return;
        }
        if (categorySubView.getVisibility() != View.VISIBLE) {
            categorySubView.setVisibility(View.VISIBLE);
        }
        // The holder is recycled, so every optional part is hidden and the live status and tags
        // are reset here; later steps switch on only what the current room and config need, so
        // nothing from a previous room shows through.
        categorySubView.getSongNameView().setVisibility(View.GONE);
        categorySubView.getLiveStatusView().setVisibility(View.GONE);
        categorySubView.getRoomLabelView().setVisibility(View.GONE);
        categorySubView.getRedPacketView().setVisibility(View.GONE);
        categorySubView.resetLiveStatus();
        categorySubView.resetLiveTags();
        categorySubView.getLeftIconView().setVisibility(View.GONE);
        categorySubView.getLeftTopLabelView().setVisibility(View.GONE);
        categorySubView.getLeftTopLabelSecView().setVisibility(View.GONE);
        categorySubView.getRightIconView().setVisibility(View.GONE);
        categorySubView.getCornerIconView().setVisibility(View.GONE);
        categorySubView.getNewLabelView().setVisibility(View.GONE);
        categorySubView.getNewLabelIconView().setVisibility(View.GONE);
        categorySubView.getSingerView().setVisibility(View.GONE);
        categorySubView.getTopTagView().setVisibility(View.GONE);
        categorySubView.getBottomLabelView().setVisibility(View.GONE);
        RoomLayoutHelper.bindIdLabel(categorySubView.getDebugRoomIdView(), room.roomId, position);
        categorySubView.getShadowView().setVisibility(View.GONE);
        categorySubView.getShadowView().setBackgroundResource(0);
        CategoryViewBinder.bindStyle(categorySubView, config);
        // The classify strip needs both the config flag and the room's own flag; the recommend
        // marker inside it follows isRecommonedOpen() and is only touched when the strip is shown.
        if (config.isShowClassfiyView() && room.isCategoryShow()) {
            categorySubView.getClassifyView().setVisibility(View.VISIBLE);
            CategoryEntity categoryEntity = room.getCategory();
            categorySubView.getClassifyNameView().setText(categoryEntity.getName());
            if (config.isRecommonedOpen()) {
                categorySubView.getRecommendView().setVisibility(View.VISIBLE);
            } else {
                categorySubView.getRecommendView().setVisibility(View.GONE);
            }
        } else {
            categorySubView.getClassifyView().setVisibility(View.GONE);
        }
        if (config.isShowBottomLabel()) {
            categorySubView.getBottomLabelView().setVisibility(View.VISIBLE);
            categorySubView.getBottomLabelView().setTags(room.gameTags);
        } else {
            categorySubView.getBottomLabelView().setVisibility(View.GONE);
        }
    }

    protected void bindCover(HomeRoom room) {
        // With no adapter, no sub-view or no config entity yet, nothing is loaded and the image
        // view is left as it was.
        if (adapter == null || categorySubView == null) {
            return;
        }
        HomeListConfigEntity homeListConfigEntity = adapter.getConfigEntity();
        if (homeListConfigEntity == null) {
            return;
        }
        RoomScale roomScale;
        // Display type 1 forces a 16:9 cover for every room; any other value uses the room's own
        // scale.
        if (homeListConfigEntity.getDisplayType() == 1) {
            roomScale = new RoomScale(16, 9);
        } else {
            roomScale = room.getScale();
        }
        // The two returned sizes are passed to getSizedUrl so the requested image matches the
        // laid-out cover.
        int[] imageViewSize = RoomLayoutHelper.layoutImageViews(itemView, categorySubView.getImageContent(),
                categorySubView.getCoverImage(), roomScale);
        // The video cover is used only when it is non-empty and video covers are enabled app-wide;
        // otherwise the regular image path.
        String path = TextUtils.isEmpty(room.getVideoCoverImg()) || !AppConstants.isVideoCoverEnabled() ? room.getImgPath() : room.getVideoCoverImg();
        String imageUrl = ImageUrlHelper.getSizedUrl(path, imageViewSize[0], imageViewSize[1]);
        RoomLayoutHelper.loadImage(categorySubView.getCoverImage(), imageUrl);
    }

    protected void bindNickName(HomeRoom room) {
        TextView nicknameView = categorySubView.getNicknameView();
        String nickName = room.getNickName();
        SingerTextBinder.setSingerNameWithLevel(nicknameView, categorySubView.getSingerView(), nickName,
                room.isOfficialSinger(), room.getSingerExt());
    }

    protected void bindLabels(HomeRoom room) {
        if (room.canShowNewLabel()) {
            // The tags are copied into a fresh list, and that copy, not room.tags itself, is
            // handed to both helpers.
            ArrayList allTags = new ArrayList<>(room.tags);
            MusicTagViewHelper.bindTagViews(allTags, (TransparentHoleLayout) categorySubView.getNewLabelView(),
                    categorySubView.getNewLabelIconView());
            MusicTagViewHelper.bindVersionFiveTags(allTags, categorySubView.getLeftTopLabelView(), categorySubView.getLeftTopLabelSecView(), categorySubView.getNewLabelIconView());
        }
    }

    protected void bindRoomLabel(HomeRoom room) {
        CategorySubViewHelper.bindSongName(room, categorySubView);
        CategoryViewBinder.bindLabel(categorySubView, room.label);
    }

    protected void bindRedPacket(HomeRoom room) {
        RedPacketHelper.bindIcons(categorySubView, room.getIcons());
    }

    protected void bindPadding(HomeRoom room, int position) {
        if (adapter.getConfigEntity() == null) {
            return;
        }
        int roomType = adapter.getRoomType(room);
        // Padding applies when the list config asks for top-holder padding or the room type is
        // neither 0 nor 1, and never on the first line. A type-2 room off the first line gets
        // padding; a type-0 room with the flag off gets none.
        boolean hasPadding = (adapter.getConfigEntity().isShowTopRoomHolderPadding() || roomType != 0 && roomType != 1) && !adapter.isFirstLine(position);
        // An even index within the list passes true as the last setMargins argument, an odd one
        // false: index 4 gives 4 % 2 = 0, so true; index 3 gives 1, so false.
        int isLeft = adapter.getIndexInList(position) % 2;
        RoomLayoutHelper.setMargins(categorySubView, hasPadding, isLeft == 0);
    }
}
