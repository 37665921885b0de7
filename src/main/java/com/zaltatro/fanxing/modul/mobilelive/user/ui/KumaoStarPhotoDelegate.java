/*
 * Keeps two lists side by side, a photo path and its point string at each index, and redraws a row
 * of square thumbnails from the paths whenever the view is attached or the paths change. Adding
 * appends to both lists together; the setters replace each list with a copy of its own.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken on the apply page: their files and face points, kept in the order taken
 * (restored with the page), shown as a row of thumbnails.
 */
public class KumaoStarPhotoDelegate extends BaseDelegate {
    /**
     * Index i here and in picPointList describe the same photo; addPhoto keeps both the same
     * length, but each setter replaces one list alone.
     */
    private ArrayList<String> picPathList = new ArrayList<>();
    private ArrayList<String> picPointList = new ArrayList<>();

    public KumaoStarPhotoDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        showPhotos();
    }

    public void addPhoto(String path, String point) {
        picPathList.add(path);
        picPointList.add(point);
        showPhotos();
    }

    /**
     * Returns the live list, not a copy, so a caller's change shows at the next redraw.
     */
    public List<String> getPicPathList() {
        return picPathList;
    }

    public List<String> getPicPointList() {
        return picPointList;
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the row; a null
     * list throws in the copy.
     */
    public void setPicPathList(List<String> list) {
        picPathList = new ArrayList<>(list);
        showPhotos();
    }

    /**
     * Unlike setPicPathList this does not redraw, since the points are never drawn.
     */
    public void setPicPointList(List<String> list) {
        picPointList = new ArrayList<>(list);
    }

    private void showPhotos() {
        // Before attachView, or when the attached view is not a ViewGroup (null included), nothing
        // is drawn, but the lists still keep what was added.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) rootView;
        // Clears the old thumbnails first so each redraw rebuilds the whole row instead of
        // appending duplicates.
        row.removeAllViews();
        // 64 dp in pixels, truncated: density 2.75 gives 176 and 1.5 gives 96.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (String path : picPathList) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoader.with(getContext()).load(path).into(image);
        }
        // An empty list hides the row with GONE, so it takes no space.
        row.setVisibility(picPathList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
