/*
 * Pages through a list of photos in a ViewPager, with one ImageView per page built in code and
 * loaded through ImageLoader. The adapter keeps the caller's list as given and reads it on every
 * count and page build. The page object is the view itself. Every existing page reports
 * POSITION_NONE, so a notify rebuilds all pages from the list's current contents.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.List;

/**
 * The pages of the photo viewer: one photo a page, whole in the page. The list is the caller's;
 * after a photo was removed from it, notifyDataSetChanged rebuilds the pages.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<PhotoEntity> photos;

    public PhotoPagerAdapter(Context context, List<PhotoEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page object and its view are the
        // same.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.with(context).load(photos.get(position).getUri()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a removed photo's page disappears.
        return POSITION_NONE;
    }
}
