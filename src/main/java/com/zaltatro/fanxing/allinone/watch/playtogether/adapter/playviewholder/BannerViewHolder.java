/*
 * Binds one banner entry to a full-width image row in a list. The constructor looks up the image
 * view once. bind hides the row when the data is null; otherwise it sizes the image with a 99:14
 * scale and loads the entry's image over a placeholder colour. createHolder inflates the row
 * layout, using the application context when no parent is given.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ImageTagLoader;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class BannerViewHolder extends BaseViewHolder<MPSquareBannerEntity> {
    private ImageView bannerImage;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // A null view leaves bannerImage null, so bind later skips all image work.
        if (itemView == null) {
            return;
        }
        bannerImage = (ImageView) itemView.findViewById(R.id.banner_image);
    }

    @Override
    public void bind(MPSquareBannerEntity data, int position) {
        if (itemView == null) {
            return;
        }
        if (data == null) {
            // GONE rather than INVISIBLE, so an empty banner takes no space in the list.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (bannerImage != null) {
            // banner宽度为屏幕宽度减去左右间距30dp，按99:14的比例显示
            int width = DisplayUtils.getScreenWidth(bannerImage.getContext()) - DisplayUtils.dip2px(bannerImage.getContext(), 30.0F);
            // The width is computed before loading so the view gets its size first; for example, a
            // 1080px screen at density 3 gives 1080 - 90 = 990px.
            ViewLayoutHelper.setWidthByScale(bannerImage, width, new RoomScale(99, 14));
            ImageTagLoader.loadImage(bannerImage, data.img, R.color.cover_placeholder);
        }
    }

    public static BannerViewHolder createHolder(ViewGroup parent) {
        // With no parent, inflation uses the application context and gets no layout params from a
        // parent.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.play_banner_item, parent, false));
    }
}
