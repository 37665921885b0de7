/*
 * Binds a HomeRoom into a HomeCategorySubView card. bind runs bindBase first, which tags the view,
 * hides it for a null room and resets every optional part. The remaining steps then fill the name,
 * cover, new labels, category strip, spark count, song-name tags and icons, and finally call
 * onBindPosition for subclasses. The holder keeps the aspect ratio its image views were last laid
 * out for in scale, so they are laid out again only when a room needs a different ratio.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.HomeCategorySubView;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryViewBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.ImageGroupBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.TagViewHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import java.util.ArrayList;

public class HomeCategoryViewHolder extends RecyclerView.ViewHolder {
    private HomeCategorySubView subView;
    /**
     * The ratio the image views are currently laid out for; the constructor sets it to 1:1.
     */
    private RoomScale scale;

    public HomeCategoryViewHolder(HomeCategorySubView subView) {
        super(subView);
        this.subView = subView;
        // Lays the image views out at 1:1 before any data arrives.
        initScale();
    }

    // The list adapter's names for the three views below.
    public View getFirstView() {
        return getNegativeReportView();
    }

    public View getSecondView() {
        return getTitleView();
    }

    public View getThirdView() {
        return getIconView();
    }

    public View getNegativeReportView() {
        return subView.getNegativeReport();
    }

    public View getTitleView() {
        return subView.getTitleView();
    }

    public View getIconView() {
        return subView.getIconView();
    }

    public void bind(HomeRoom data, int position, CategoryConfig config) {
        bindBase(data, position, config);
        // A null room stops here, after bindBase has hidden the card.
        if (data == null) {
            return;
        }
        bindNickName(data);
        bindCover(data, config);
        bindNewLabels(data, config);
        bindCategory(data, config);
        bindSpark(data);
        bindRoomExtras(data);
        onBindPosition(data, position);
    }

    /**
     * Public; calling it alone rebinds the song-name block, room label and left/right icons.
     */
    public void bindRoomExtras(HomeRoom room){
        bindTags(room);
        bindIcons(room);
    }

    private void initScale(){
        // The 1:1 default is filled only when no ratio is set; when bindCover has just stored a
        // new ratio, that one is laid out.
        if(scale == null){
            scale = new RoomScale(1, 1);
        }
        RoomLayoutHelper.layoutImageViews(itemView, subView.getImageContent(), subView.getUserImage(), scale);
    }

    private void bindSpark(HomeRoom data) {
        TagViewHelper.bindSpark(subView.getSparkNum(), data.spark);
    }

    private void bindCategory(HomeRoom data, CategoryConfig config) {
        CategoryViewBinder.bindClassifyView(data, config, subView);
        CategoryViewBinder.bindBottomLabel(data, config, subView.getGameLabel());
    }

    protected void bindBase(HomeRoom data, int position, CategoryConfig config) {
        // The plain tag is the position; the room id goes under a separate key and is skipped when
        // 0, so an earlier id stays on a recycled view.
        subView.setTag(Integer.valueOf(position));
        if (data == null) {
            subView.setVisibility(View.INVISIBLE);
            return;
        }
        long roomId = data.getRoomId();
        if (0 != roomId) {
            subView.setTag(R.id.fa_list_room_id, roomId);
        }
        if (subView.getVisibility() != View.VISIBLE) {
            subView.setVisibility(View.VISIBLE);
        }
        // Recycled cards keep their earlier state, so every optional part is hidden here and later
        // steps show only what this room needs.
        subView.getLeftTag().setVisibility(View.GONE);
        subView.getRightTag().setVisibility(View.GONE);
        subView.getLeftIcon().setVisibility(View.GONE);
        subView.getRightIcon().setVisibility(View.GONE);
        subView.getSongNameContainer().setVisibility(View.GONE);
        subView.getSongNameBg().setVisibility(View.GONE);
        subView.getHoleLayout().setVisibility(View.GONE);
        subView.getShadow().setVisibility(View.GONE);
        subView.getShadow().setBackgroundResource(0);
        RoomLayoutHelper.bindIdLabelWithSuffix(subView.getRoomIdText(), data.roomId, position,data.hasSvMp4());
        // Report, shadow and clickable views are updated from the config after the shadow was
        // hidden and its background cleared above.
        CategoryImageBinder.updateNegativeReport(subView.getNegativeReport(),
               subView.getShadow(), subView.getClickableView(), config);
    }

    protected void bindCover(HomeRoom data, CategoryConfig config) {
        if(config == null || subView == null){
            return;
        }
        RoomScale scale;
        // Display type 1 forces 16:9, otherwise the room's own ratio; the views are laid out again
        // only when isScaleEquals reports a change from the stored ratio.
        if (config.getDisplayType() == 1) {
            scale = new RoomScale(16, 9);
        } else {
            scale = data.getScale();
        }
        if (!this.scale.isScaleEquals(scale)) {
            this.scale = scale;
            initScale();
        }
        CategoryImageBinder.loadRoomCover(data, subView.getUserImage());
    }

    protected void bindNickName(HomeRoom data) {
        SingerTextBinder.setSingerNameWithLevel(subView.getNickname(), subView.getSinger(),
                data.getNickName(),
                data.isOfficialSinger(), data.getSingerExt());
    }

    protected void bindNewLabels(HomeRoom data, CategoryConfig config) {
        // New labels need both the config switch and the room's own permission; the tags are
        // copied, so data.tags itself is not passed to the helpers.
        if (config.isShowLable() && data.canShowNewLabel()) {
            ArrayList allTags = new ArrayList<>(data.tags);
            TagViewHelper.bindNewLabels(allTags, subView.getLeftTag(), subView.getRightTag(),
                    TagViewHelper.createTagIcon("StarRoomViewHolder"));
            TagViewHelper.bindHoleTags(allTags, subView.getHoleLayout());
        }
    }

    protected void bindTags(HomeRoom data){
        CategoryViewBinder.bindCategoryItem(data, subView.getSongNameContainer(), subView.getSongNameImage(), subView.getSongNameText(), subView.getSongNameBg(), subView.getSongNameStatus(), subView.getRoomLabel(),13.0F);
    }

    protected void bindIcons(HomeRoom data) {
        ImageGroupBinder.loadImages(subView.getLeftIcon(), subView.getRightIcon(), data.getIcons(), 18.0F);
    }

    /**
     * Empty hook, called last in bind with the same room and position; subclasses can override it.
     */
    protected void onBindPosition(HomeRoom data, int position) {
    }

}
