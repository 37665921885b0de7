/*
 * Builds the page view of one brain-challenge room entrance: a new full-size ImageView that
 * ImageLoader fills with the room's icon.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;

/**
 * 脑力挑战入口的一页：房间的入口图标。
 */
public class BrainBannerAdapter {

    public View getView(ViewGroup parent, GuideBrainRoomEntity entity) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bundled banner icon stands in until the room's icon loads; FIT_CENTER scales the
        // icon to fit inside the view without cropping.
        ImageLoader.with(parent.getContext()).load(entity.getIcon()).placeholder(R.drawable.fx_main_brain_banner_icon).into(imageView);
        return imageView;
    }
}
