/*
 * Binds one nearby-live room card in a grid. bind first sizes the item from the shorter screen
 * side and the parent's padding. It then fills in the nickname, cover, tag label, distance or city
 * text, the config-driven report overlay and the real-time icons. bindCategoryInfo, required by
 * ExposureHolder, redraws only the real-time icons. The shorter screen side is read once into a
 * static field when the class loads, so every instance sizes items from that same value.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.modul.category.helper.CategoryViewBinder;
import com.zaltatro.fanxing.modul.mainframe.config.RoomScaleProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.ImageGroupBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.TagViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 附近直播
 */
public class NearbyRoomViewHolder extends RecyclerView.ViewHolder implements ExposureHolder {

    /**
     * Fixed at class initialization from the shared context; later screen size changes do not
     * update it.
     */
    private static final int screenMinSide = Math.min(DisplayUtils.getScreenWidth(AccountJumpHelper.getContext()), DisplayUtils.getScreenHeight(AccountJumpHelper.getContext()));

    private final ImageView coverImage;
    private final TextView reportText;
    private final View clickableView;
    private final View shadowView;
    private final TextView newLabel;
    private final TextView distanceText;
    private final TextView nameText;
    private final ImageView redPacketIcon;
    private final ImageView pkIcon;
    /**
     * Parent list, used only for its horizontal padding. When it is null, adjustItemSize leaves
     * the item's layout size as it is.
     */
    private final ViewGroup container;

    public NearbyRoomViewHolder(View view, ViewGroup container) {
        super(view);
        this.container = container;
        coverImage = view.findViewById(R.id.fx_cate_vicinity_item_cover);
        newLabel = view.findViewById(R.id.fx_live_near_item_label_new);
        distanceText = view.findViewById(R.id.fx_cate_vicinity_item_distance);
        nameText = view.findViewById(R.id.fx_cate_vicinity_item_name);
        redPacketIcon = view.findViewById(R.id.cmd_red_packet_icon);
        pkIcon = view.findViewById(R.id.fx_live_list_item_pk_icon);
        shadowView = view.findViewById(R.id.living_shadow);
        reportText = view.findViewById(R.id.tv_negative_report);
        clickableView = view.findViewById(R.id.clickable_view);
    }

    public TextView getReportText() {
        return reportText;
    }

    /**
     * Nickname, tag label, distance text and shadow are overwritten or hidden on every call, so a
     * recycled holder does not carry them over from its previous room. The position is kept as the
     * item view's tag.
     */
    public void bind(HomeRoom entity, int position, CategoryConfig categoryConfig) {
        adjustItemSize();
        itemView.setTag(position);
        bindNickName(entity);
        bindCover(entity);
        bindNewLabel(entity);
        bindDistance(entity);
        bindConfig(categoryConfig);
        bindRealTimeIcons(entity);
    }

    private void bindConfig(CategoryConfig config) {
        // Cleared first so a recycled holder starts without the previous shadow before
        // updateNegativeReport applies this config.
        shadowView.setVisibility(View.GONE);
        shadowView.setBackgroundResource(0);
        CategoryImageBinder.updateNegativeReport(reportText, shadowView, clickableView, config);
    }

    private void bindNickName(HomeRoom entity) {
        String nickName = entity.getNickName();
        // A null nickname becomes an empty string before setSingerText sees it.
        nickName = nickName == null ? "" : nickName;
        SingerTextBinder.setSingerText(nameText, nickName, entity.isOfficialSinger(), entity.getSingerExt());
    }

    private void bindCover(HomeRoom entity) {
        CategoryImageBinder.loadRoomCover(entity, coverImage);
    }


    private void bindNewLabel(HomeRoom roomEntity) {
        // Hidden first so rooms that cannot show a label lose any label left from a recycled bind.
        // bindTags receives a copy of the tag list, not the entity's own list.
        newLabel.setVisibility(View.GONE);
        if (roomEntity.canShowNewLabel()) {
            TagViewHelper.bindTags(new ArrayList<>(roomEntity.tags), newLabel, null, TagViewHelper.createTagStyle(getViewKey(), 6f, 6f));
        }
    }

    /**
     * The key is this holder's hash code as a string, so the tag style is keyed per holder.
     */
    private String getViewKey() {
        return String.valueOf(hashCode());
    }

    /**
     * Chooses the text from the distance. A value of 0 or below shows "1km内". Within the
     * configured nearby range, a value of 1 or more is formatted with two decimals plus "km" (1.5
     * becomes "1.50" before formatDistanceText), and a value below 1 shows "1km内". Beyond the
     * range, the city name is shown, or "火星" when the name is empty or counted as unknown.
     */
    private void bindDistance(HomeRoom entity) {
        if (entity.getDistance() > 0) {
            double distance = entity.getDistance();
            if (distance <= FxConfig.getFxNearbyDistance()) {
                if (distance >= 1) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String m = CategoryViewBinder.formatDistanceText(df.format(distance));
                    distanceText.setText(m + "km");
                } else {
                    distanceText.setText("1km内");
                }
            } else if (distance > FxConfig.getFxNearbyDistance()) {
                if (!TextUtils.isEmpty(entity.getCityName())) {
                    String cityName = entity.getCityName();
                    if (CategoryViewBinder.isUnknownCity(cityName)) {
                        distanceText.setText("火星");
                    } else {
                        distanceText.setText(cityName);
                    }
                } else {
                    distanceText.setText("火星");
                }
            }
        } else {
            distanceText.setText("1km内");
        }
    }

    @Override
    public void bindCategoryInfo(CategoryBaseInfo entity) {
        // Only the icons change; text, cover and size stay as the last bind left them.
        this.bindRealTimeIcons(entity);
    }

    private void bindRealTimeIcons(CategoryBaseInfo item) {
        ImageGroupBinder.loadImages(pkIcon, redPacketIcon, item.getRealTimeIcons(), 16f);
    }

    // 按屏幕短边三列均分计算条目宽度，高宽比为 4:3
    private void adjustItemSize() {
        // Without the parent container, the current layout params are kept.
        if(container == null) {
            return;
        }
        int itemSpacing = RoomScaleProvider.getItemSpacing();
        int edgeSpacing = itemSpacing / 2;
        // Removes the container padding, two inner gaps and two half-gaps at the edges, then
        // splits the rest by three. For example, a shorter side of 1080, no padding and spacing 20
        // gives (1080 - 40 - 20) / 3 = 340.
        int width = (screenMinSide - container.getPaddingLeft() - container.getPaddingRight() - itemSpacing * 2 - edgeSpacing * 2) / 3;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = width;
        // Height is the width divided by 0.75, truncated, so 340 gives 453.
        lp.height = (int) (width / 0.75f);
        itemView.setLayoutParams(lp);
    }

}
