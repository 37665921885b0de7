/*
 * Lays out up to nine photos as square thumbnails. setImages keeps the first nine photos, creates
 * one ImageView for each with an id equal to its index, starts loading each through ImageLoader,
 * and applies the lock and private state. onMeasure takes the cell size from the available width
 * and measures every child to it, and onLayout places the children row by row from that measured
 * width, so both follow the image count set last. Locking, the private flag and the self, host and
 * guard setters all end in applyState, which dims or clears each child and sets its content
 * description. A click reports the grid itself and the photo's index.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的图片九宫格：1 张时显示一张大图，2、4 张时两列，其余三列，最多 9 张。
 * 第 i 张图的 View id 为 i（大图浏览按 id 找缩略图的位置）。锁住时图片压暗，点击仍回调。
 */
public class MultiImageView extends ViewGroup {

    public interface OnImageClickListener {
        void onImageClick(View view, int imageIndex);
    }

    private static final int MAX_IMAGES = 9;

    private final List<DynamicsDetailEntity.DynamicsPhoto> images = new ArrayList<>();
    private OnImageClickListener listener;
    private Fragment fragment;
    private int imageWidth;
    private boolean locked;
    private boolean isPrivate;
    private final int spacing;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(3 * getResources().getDisplayMetrics().density);
    }

    public void setImages(List<DynamicsDetailEntity.DynamicsPhoto> photos) {
        images.clear();
        if (photos != null) {
            // subList only views the caller's list, but addAll copies its elements at once, so
            // later changes to that list's contents don't reach the grid.
            images.addAll(photos.subList(0, Math.min(photos.size(), MAX_IMAGES)));
        }
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            // Ids run 0..8 and match the index handed to the click listener.
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(MultiImageView.this, index);
                    }
                }
            });
            addView(imageView);
            // setFragment must come before setImages for loads to follow the fragment; otherwise
            // the view's context is used.
            ImageLoader.with(fragment != null ? fragment : getContext()).load(images.get(i).url).into(imageView);
        }
        applyState();
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        setOnImageClickListener(listener);
    }

    /** 图片加载跟随这个 Fragment 的生命周期 */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** 九宫格可用的总宽；不设时用测量给的宽 */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        requestLayout();
    }

    /** 私密且看的人没有权限时锁住：图片压暗 */
    public void setLocked(boolean locked) {
        this.locked = locked;
        applyState();
    }

    public void setBlur(boolean blur) {
        setLocked(blur);
    }

    public void setBlurEnabled(boolean blur) {
        setLocked(blur);
    }

    public void setIsHost(boolean host) {
        setSelf(host);
    }

    public void setRealPrivate(boolean realPrivate) {
        setLocked(realPrivate);
    }

    /** 私密照片：图片的无障碍描述标为私密 */
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        applyState();
    }

    /** 看的人是主播本人或守护时能看私密照；是否锁住已由 setLocked 给出 */
    public void setSelf(boolean self) {
        // Only true changes anything: it unlocks, while false leaves whatever setLocked last set.
        if (self) {
            setLocked(false);
        }
    }

    public void setGuard(boolean guard) {
        setSelf(guard);
    }

    public void setHost(boolean host) {
        setSelf(host);
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            if (locked) {
                // Black at alpha 160 of 255 over the image darkens it by about 63%.
                child.setColorFilter(Color.argb(160, 0, 0, 0));
            } else {
                child.clearColorFilter();
            }
            child.setContentDescription(isPrivate ? "私密照片" : null);
        }
    }

    private int columns() {
        int count = images.size();
        if (count == 1) {
            return 1;
        }
        return count == 2 || count == 4 ? 2 : 3;
    }

    private int cellSize(int totalWidth) {
        if (images.size() == 1) {
            // One photo takes two thirds of the width. Otherwise every cell is a third of the
            // width minus two gaps, even with two columns: width 300 and spacing 3 give (300-6)/3
            // = 98.
            return totalWidth * 2 / 3;
        }
        return (totalWidth - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width from setImageWidth replaces the measure spec's size, and the view reports that
        // width as its own.
        int totalWidth = imageWidth > 0 ? imageWidth : MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(totalWidth, 0);
            return;
        }
        int cell = cellSize(totalWidth);
        int columns = columns();
        // Ceiling division: 5 images in 3 columns give (5+2)/3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Height is the rows of cells plus the gaps between them: 2 rows of 98 with spacing 3 give
        // 199.
        setMeasuredDimension(totalWidth, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Position comes from the index alone: index 4 in 3 columns is column 1, row 1, at
            // (cell+spacing, cell+spacing).
            int left = (i % columns) * (cell + spacing);
            int top = (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
