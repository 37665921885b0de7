/*
 * Shows the live list's banner row as a gallery of banner images that scrolls by itself.
 * bindBanners copies the banners into the holder's own list, and the inner adapter reads that list
 * for its count and images. onVisible and onInvisible start and stop the auto-scroll, which is
 * turned on only when there are at least two banners.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.BannerGallery;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The live hall's banner row: the banners' images in an auto-scrolling gallery, which scrolls only
 * while the list is visible.
 */
public class BannerViewHolder extends CategoryListAdapter.ItemHolder {
    private final Activity activity;
    private final BannerGallery gallery;
    private final List<BannerIndexEntity> banners = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();

    public BannerViewHolder(View itemView, Activity activity, int viewType) {
        super(itemView, viewType);
        this.activity = activity;
        this.gallery = (BannerGallery) itemView.findViewById(R.id.fx_livehall_banner_gallery);
        this.gallery.setAdapter(adapter);
    }

    /**
     * Replaces the banners with list, and a null list leaves the row empty. With one banner or
     * none, auto-scroll is turned off; for example, size 1 gives setAutoScrollEnabled(false).
     */
    public void bindBanners(List<BannerIndexEntity> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        adapter.notifyDataSetChanged();
        gallery.setAutoScrollEnabled(banners.size() > 1);
    }

    public void onVisible() {
        // Applies the same two-banner rule as bindBanners, so a single banner never starts
        // scrolling when the list comes back into view.
        if (banners.size() > 1) {
            gallery.startAutoScroll();
        }
    }

    public void onInvisible() {
        // Stops unconditionally, even when nothing was scrolling.
        gallery.stopAutoScroll();
    }

    private class BannerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public BannerIndexEntity getItem(int position) {
            return banners.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view only when it is an ImageView; otherwise builds a new one
            // with the activity as its context.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Skips the image load once the activity is finishing, so a recycled view keeps the
            // image it showed before.
            if (!activity.isFinishing()) {
                Glide.with(activity).load(getItem(position).getImage()).into(imageView);
            }
            return imageView;
        }
    }
}
