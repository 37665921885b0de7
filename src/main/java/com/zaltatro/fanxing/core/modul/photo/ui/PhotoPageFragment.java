/*
 * Builds a full-size image page whose touches go through a GestureDetector: a double tap toggles
 * the image view's scale between 1 and ZOOM_SCALE, and a confirmed single tap is forwarded as a
 * click on the view that holds the page. isZoomed and getTransitionView let the hosting page read
 * that state and view.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览的一页：整张显示一张照片，双击放大一倍或还原；放大时外层不做拖拽关闭
 */
public class PhotoPageFragment extends Fragment {

    private static final String ARG_PHOTO = "photo";
    static final float ZOOM_SCALE = 2f;

    private ImageView imageView;

    public static PhotoPageFragment newInstance(PhotoInfo photo) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle args = new Bundle();
        // The photo travels as a Parcelable argument, so a fragment the system recreates still
        // finds it.
        args.putParcelable(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to the detector;
                // returning false would make the view drop later events.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales the view itself from its centre rather than the image inside it: 1
                // becomes 2 and 2 goes back to 1.
                float scale = isZoomed() ? 1f : ZOOM_SCALE;
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击交给页面（浏览页单击关闭）
                View parent = getView() == null ? null : (View) getView().getParent();
                // Returns false when the page has no parent or the parent has no click listener.
                return parent != null && parent.performClick();
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        PhotoInfo photo = getArguments() == null ? null : (PhotoInfo) getArguments().getParcelable(ARG_PHOTO);
        // Without a photo or url the image stays empty.
        if (photo != null && photo.url != null) {
            ImageLoader.with(this).load(photo.url).into(imageView);
        }
        return root;
    }

    public boolean isZoomed() {
        // False before onCreateView has run.
        return imageView != null && imageView.getScaleX() > 1f;
    }

    /** 进出场动画与拖拽关闭移动的视图 */
    public View getTransitionView() {
        return imageView;
    }
}
