/*
 * Binds one room card, held in a HomePortraitSubView, to a category entity through a fixed
 * sequence of steps. Subclasses supply the nickname and cover steps and may add optional hooks.
 * The constructor lays out the image area once with the default scale. After that, roomScale
 * remembers the last scale laid out, so later calls relayout only when the scale changes. bind
 * first hides the optional layouts and resets the negative-feedback area, then fills the name,
 * cover, tags and live info, while bindCategoryInfo re-runs only the live-info step so real-time
 * data can refresh without a full bind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.modul.mainframe.config.RoomScaleProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryViewBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.DeveloperFlags;
import com.zaltatro.fanxing.modul.mainframe.helper.ImageGroupBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.TagViewHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import java.util.ArrayList;

public abstract class BaseCategoryViewHolder<T extends CategoryBaseInfo> extends RecyclerView.ViewHolder implements PanelItemViewHolder,
        ExposureHolder {
    protected HomePortraitSubView subView;
    /**
     * Last scale passed to RoomLayoutHelper; null only until the constructor's first
     * applyRoomScale call.
     */
    protected RoomScale roomScale;

    public ViewGroup getImageContent() {
        return subView.getImageContent();
    }

    public View getClassifyView() {
        return subView.getClassifyName();
    }

    public View getNegativeReportView() {
        return subView.getNegativeReport();
    }

    public View getShadowView() {
        return subView.getShadow();
    }

    public BaseCategoryViewHolder(HomePortraitSubView subView) {
        super(subView);
        this.subView = subView;
        // Here this.roomScale is still null, so the equality check in applyRoomScale is skipped
        // and the image is always laid out once at construction.
        applyRoomScale(getDefaultRoomScale());
    }

    protected RoomScale getDefaultRoomScale() {
        // The developer flag swaps in the alternative scale for every holder that falls back to
        // the default.
        if (DeveloperFlags.isAlternativeScaleEnabled()) {
            return RoomScaleProvider.getAlternativeScale();
        }
        return RoomScaleProvider.getDefaultScale();
    }

    protected void applyRoomScale(RoomScale roomScale) {
        // A null scale, for example from an entity without one, falls back to the default rather
        // than skipping layout.
        if (roomScale == null) {
            roomScale = getDefaultRoomScale();
        }
        // Skips the relayout when the new scale equals the one already applied, so rebinding a row
        // with the same ratio costs no layout work.
        if (this.roomScale != null && roomScale.isScaleEquals(this.roomScale)) {
            return;
        }

        this.roomScale = roomScale;
        RoomLayoutHelper.layoutImageWithOffset(itemView, subView.getImageContent(), subView.getUserImage(),
                subView.getNegativeFeedbackLayout(), this.roomScale);
    }

    /**
     * The order matters: bindHeader hides the tag, real-time icon and category layouts before the
     * later steps run, and onBindFinished comes after every other step.
     */
    public void bind(@NonNull T info, int position, CategoryConfig categoryConfig) {
        bindHeader(info, position, categoryConfig);
        bindClassifyView(info, categoryConfig);
        bindNickName(info);
        bindRoomCover(info, categoryConfig);
        bindTagLabels(info, categoryConfig);
        bindInfo(info);
        onBindExtra(info, position, categoryConfig);
        onBindFinished();
    }

    private void bindHeader(@NonNull T info, int position, CategoryConfig config) {
        // The list position is kept as the item view's tag.
        itemView.setTag(Integer.valueOf(position));
        subView.getTagLayout().setVisibility(View.GONE);
        subView.getRealTimeIconLayout().setVisibility(View.GONE);
        subView.getRealTimeIconView().setVisibility(View.GONE);
        subView.getCategoryLayout().setVisibility(View.GONE);
        subView.getSecondCategoryLayout().setVisibility(View.GONE);

        // 撤销负反馈重置
        subView.getNegativeFeedbackLayout().setVisibility(View.GONE);
        // Resource 0 clears any background a previous item left on the negative-feedback layout.
        subView.getNegativeFeedbackLayout().setBackgroundResource(0);
        RoomLayoutHelper.bindIdLabelWithSuffix(subView.getTextView(), info.getRoomId(), position, info.hasSvMp4());
        CategoryImageBinder.updateNegativeReport(subView.getNegativeReport(), subView.getNegativeFeedbackLayout(),
                subView.getNegativeReportContainer(), config);
    }

    /**
     * Key handed to the tag style; by default it is derived from this holder's hashCode, and
     * subclasses may override it.
     */
    protected String getTagKey() {
        return String.valueOf(hashCode());
    }

    protected void bindTagLabels(T ext, CategoryConfig config) {
        // When either the config or the entity disallows labels, the tag layout stays hidden from
        // bindHeader.
        if (config.isShowLable() && ext.canShowNewLabel()) {
            // The tags are copied into a new list before being handed to TagViewHelper.
            TagViewHelper.bindTags(
                    new ArrayList(ext.tags), subView.getTagLayout(), null,
                    TagViewHelper.createTagStyle(getTagKey(), 7.0F, 7.0F));
        }
    }

    private void bindClassifyView(T ext, CategoryConfig config) {
        CategoryViewBinder.bindCategoryName(ext, config, subView.getClassifyName());
    }

    private void bindCategoryItems(CategoryBaseInfo info) {
        CategoryViewBinder.bindCategoryItem(info, subView.getCategoryLayout(), subView.getCategoryIconView(),
                subView.getCategoryTextView(), subView.getSecondCategoryLayout(), subView.getSecondCategoryTextView(),
                null, 22f);
    }

    private void bindRealTimeIcons(CategoryBaseInfo info) {
        ImageGroupBinder.loadImages(subView.getRealTimeIconLayout(), subView.getRealTimeIconView(), info.getRealTimeIcons(), 18f);
    }

    /**
     * Shared by bind and bindCategoryInfo, so a change here affects both full binds and live
     * refreshes.
     */
    private void bindInfo(CategoryBaseInfo info) {
        bindCategoryItems(info);
        bindRealTimeIcons(info);
    }

    /**
     * Refreshes only the category items and real-time icons; header, name, cover and tags keep
     * their current state.
     */
    @Override
    public void bindCategoryInfo(@NonNull CategoryBaseInfo data) {
        // 更新实时数据
        bindInfo(data);
    }

    protected abstract void bindNickName(@NonNull T ext);

    protected abstract void bindRoomCover(@NonNull T ext, CategoryConfig config);

    /**
     * Empty hooks; subclasses override them to add steps after the standard binding.
     */
    protected void onBindExtra(T ext, int position, CategoryConfig categoryConfig) {
    }

    protected void onBindFinished() {
    }
}
