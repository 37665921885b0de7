/*
 * Feeds a Gallery one full-size ImageView per photo of a dynamic, each loaded by Glide from the
 * photo's url. setPhotos replaces the list and refreshes the view, and getRealPosition maps a
 * gallery position onto a photo index.
 */
package com.zaltatro.allinone.watch.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态卡片的图片轮播：每张图一页，铺满画廊。
 */
public class PhotoPagerAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<DynamicsDetailEntity.DynamicsPhoto> photos = new ArrayList<>();

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds the entries to the adapter's own list, so later changes to the caller's list are not
     * shown. A null list leaves the adapter empty.
     */
    public void setPhotos(List<DynamicsDetailEntity.DynamicsPhoto> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 画廊位置对应的图片下标 */
    public int getRealPosition(int position) {
        // Wraps the position by the photo count: with 3 photos, position 4 gives index 1. With no
        // photos it returns 0 instead of dividing by zero.
        return photos.isEmpty() ? 0 : position % photos.size();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.isEmpty() ? null : photos.get(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView but still sets its scale type and match-parent layout params
        // on every call.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DynamicsDetailEntity.DynamicsPhoto photo = (DynamicsDetailEntity.DynamicsPhoto) getItem(position);
        Glide.with(context).load(photo != null ? photo.url : null).into(imageView);
        return imageView;
    }
}
