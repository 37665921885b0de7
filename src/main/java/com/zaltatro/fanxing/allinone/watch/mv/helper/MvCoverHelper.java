/*
 * Static helpers for list covers and counts. loadCover sends a plain image request straight into
 * an ImageView. loadVerticalCover asks for the bitmap itself: it shows a landscape image as it is,
 * and for a portrait image it builds a blurred background on a background thread before posting
 * the result back. Both mark the cover view under R.id.fa_image, and loadVerticalCover checks that
 * mark before it shows a late result.
 */
package com.zaltatro.fanxing.allinone.watch.mv.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.res.ResourceIds;

/**
 * Cover loading and count text shared by the opus and MV lists.
 */
public class MvCoverHelper {

    /**
     * The constructor is private, so no instance can be made outside the class; only the static
     * methods are used.
     */
    private MvCoverHelper() {
    }

    public static String formatCount(int count) {
        // A negative count is shown as 0. For example, -5 is formatted as formatCount(0).
        return NumberFormatUtils.formatCount(Math.max(0, count));
    }

    /**
     * Loads the cover and tags the view with the list index under R.id.fa_image, so that a later
     * release only clears a view that still shows that index.
     */
    public static void loadCover(int index, ImageView coverView, String url, boolean animate) {
        // With no view the call does nothing, and no request is sent.
        if (coverView == null) {
            return;
        }
        coverView.setTag(R.id.fa_image, index);
        RequestBuilder builder = ImageLoader.with(coverView.getContext()).load(url)
                .placeholder(ResourceIds.color.coverPlaceholder);
        // dontAnimate is applied only when animate is false; otherwise the builder is left as it
        // was set up.
        if (!animate) {
            builder.dontAnimate();
        }
        builder.into(coverView);
    }

    /**
     * A landscape cover fills coverView. A portrait cover is shown whole in verticalView over a
     * blurred copy of itself in coverView.
     */
    public static void loadVerticalCover(final Activity activity, final ImageView coverView, final ImageView verticalView,
                                         String url, boolean animate) {
        if (activity == null || coverView == null || verticalView == null) {
            return;
        }
        // A new object is made for each call and compared by identity later. If another call
        // rebinds the view before the blur finishes, the tag no longer matches and the old result
        // is dropped.
        final Object token = new Object();
        coverView.setTag(R.id.fa_image, token);
        RequestBuilder builder = ImageLoader.with(activity).load(url).listener(new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResult(final Bitmap bitmap) {
                // A null bitmap, or one at least as wide as it is tall, is shown directly. For
                // example, 1280x720 is shown directly, while 720x1280 takes the blur path.
                if (bitmap == null || bitmap.getWidth() >= bitmap.getHeight()) {
                    coverView.setImageBitmap(bitmap);
                    verticalView.setVisibility(View.GONE);
                    return;
                }
                // The blur runs off the main thread, and the views are touched again only inside
                // coverView.post.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap blurred;
                        try {
                            int color = activity.getResources().getColor(ResourceIds.color.mvBlurBackground);
                            // The blur works on a mutable copy, so the original bitmap stays
                            // unchanged for verticalView.
                            blurred = BitmapUtil.createBlurredBitmap(activity, color, bitmap.copy(bitmap.getConfig(), true),
                                    bitmap.getWidth(), bitmap.getHeight(), 2, 8);
                        } catch (Exception e) {
                            blurred = null;
                        }
                        final Bitmap background = blurred;
                        coverView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (coverView.getTag(R.id.fa_image) != token) {
                                    return;
                                }
                                if (background != null) {
                                    coverView.setImageBitmap(background);
                                    verticalView.setVisibility(View.VISIBLE);
                                    verticalView.setImageBitmap(bitmap);
                                } else {
                                    coverView.setImageBitmap(bitmap);
                                    verticalView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(boolean canceled) {
                // On failure or cancel, the placeholder color is shown and the portrait layer is
                // hidden.
                coverView.setImageResource(ResourceIds.color.coverPlaceholder);
                verticalView.setVisibility(View.GONE);
            }
        });
        if (!animate) {
            builder.dontAnimate();
        }
        // submit is used instead of into because the listener sets the bitmaps on both views
        // itself.
        builder.submit();
    }
}
