/*
 * FragmentPagerAdapter calls getItem only for pages whose fragment the FragmentManager does not
 * already hold, and getItem builds it from the photos list at that position.
 */
package com.zaltatro.fanxing.core.modul.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览的页：一张照片一页（PhotoPageFragment）；页面以 FragmentPagerAdapter 的标签挂在
 * FragmentManager 上，浏览页按标签找当前页。删掉照片后 notifyDataSetChanged 会重建各页。
 */
public class PhotoPagerAdapter extends FragmentPagerAdapter {

    /** 浏览页自己的照片列表：删掉一张后直接 notifyDataSetChanged */
    private List<PhotoInfo> photos = new ArrayList<>();

    public PhotoPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void setData(List<PhotoInfo> list) {
        // A null list becomes an empty one, so getCount gives 0 instead of failing.
        photos = list != null ? list : new ArrayList<PhotoInfo>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id, and so the fragment's tag, is the position itself, not anything about the photo.
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports POSITION_NONE, so each notifyDataSetChanged makes the ViewPager
        // remove and re-instantiate all its current pages.
        return POSITION_NONE;
    }
}
