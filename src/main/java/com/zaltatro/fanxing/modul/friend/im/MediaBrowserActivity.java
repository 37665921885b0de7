/*
 * Shows a list of media entities full screen in a ViewPager, with a centered "n/total" label above
 * it. start packs the list and the starting position into the intent. onCreate rebuilds both,
 * clamps the position, and builds the layout in code. MediaAdapter creates one ImageView per page,
 * and a tap on it either plays the video through play or closes the browser.
 */
package com.zaltatro.fanxing.modul.friend.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信里的图片和视频大图浏览：左右翻页，从点开的那一张开始；视频显示封面，点击用系统播放器播放。
 */
public class MediaBrowserActivity extends BaseActivity {

    /**
     * Read back in onCreate, which closes the activity when the list is missing or empty.
     */
    static final String EXTRA_MEDIA_LIST = "extra_media_list";
    static final String EXTRA_POSITION = "extra_position";

    private TextView indexView;
    private List<MediaEntity> mediaList;

    /**
     * A null context or an empty list does nothing. The list is copied into an ArrayList because
     * the Parcelable list extra requires that type.
     */
    public static void start(Context context, List<MediaEntity> list, int position) {
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, MediaBrowserActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, new ArrayList<MediaEntity>(list));
        intent.putExtra(EXTRA_POSITION, position);
        // An Activity can be started from a non-Activity context only in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        if (mediaList == null || mediaList.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range position falls back to the first page. For example, position 5 with 3
        // items opens at 0.
        if (position < 0 || position >= mediaList.size()) {
            position = 0;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new MediaAdapter());
        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels: at density 3.0 this gives 72.
        indexLp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indexView, indexLp);
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // The label is set directly as well, because the pager may report no page change, for
        // example when the start position is 0.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int index) {
        // The label is 1-based: index 2 of 5 items shows "3/5".
        indexView.setText((index + 1) + "/" + mediaList.size());
    }

    /**
     * Does nothing when the URL is empty or when no app can handle a video view intent for it.
     */
    private void play(MediaEntity media) {
        if (TextUtils.isEmpty(media.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(media.url), "video/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Each page is a new ImageView returned as the page key, so isViewFromObject compares them
     * directly, and destroyItem removes the view it was given.
     */
    private class MediaAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final MediaEntity media = mediaList.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A video shows its cover; tapping it plays the video. A picture closes on tap.
            String image = media.isVideo && !TextUtils.isEmpty(media.thumbnail) ? media.thumbnail : media.url;
            // A video with an empty thumbnail loads its url as the image instead.
            ImageLoader.with(container.getContext()).load(image).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (media.isVideo) {
                        play(media);
                    } else {
                        finish();
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
