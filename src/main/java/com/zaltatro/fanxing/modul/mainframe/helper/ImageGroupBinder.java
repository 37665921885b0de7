/*
 * Fills up to two image views, a center one and a wing one, from the first two URLs of a list.
 * Both views are hidden first, and each becomes visible only after its image loads. Each is sized
 * to the given height in dp and a width derived from the drawable. URLs after the second are
 * ignored, and an empty list leaves both views hidden.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.List;

public class ImageGroupBinder {
    public static void loadImages(ImageView ivCenter, ImageView ivWing, List<String> images, float height){
        if ((ivCenter == null) || (ivWing == null)) {
            return;
        }
        // Hiding first keeps a stale image from an earlier bind out of sight unless its new URL
        // loads.
        ivCenter.setVisibility(View.GONE);
        ivWing.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        String url;
        for (int index = 0, size = images.size(); index < size; index++) {
            url = images.get(index);
            if (index == 0) {
                loadImage(url, ivCenter, height);
            } else if (index == 1) {
                loadImage(url, ivWing, height);
            }
        }
    }

    private static void loadImage(String url, final ImageView iv, float height) {
        if (iv == null) {
            return;
        }

        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Width starts as wrap content, and height is the given dp value converted to pixels.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = DisplayUtils.dip2px(iv.getContext(), height);

        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(iv.getContext()).placeholder(R.color.transparent).load(url).callback(new FaImageCallback() {

                @Override
                public void onResult(Object resource) {
                    applyDrawable((Drawable)resource);
                }

                public void applyDrawable(Drawable drawable) {

                    int with = drawable.getIntrinsicWidth();

                    // Example: an intrinsic width of 300 px gives 100, which is then treated as
                    // dp, so the view is set to 100 dp wide. A drawable with no intrinsic width
                    // keeps the wrap-content width.
                    if (with > 0) {
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        float iwidth = with * 1.0f / 3;
                        lp.width = DisplayUtils.dip2px(iv.getContext(), iwidth);
                        lp.height = DisplayUtils.dip2px(iv.getContext(), height);
                        iv.setLayoutParams(lp);
                    }

                    // The view becomes visible whenever the load callback fires, whether or not
                    // the width was adjusted.
                    iv.setVisibility(View.VISIBLE);

                }
            }).into(iv);
        } else {
            // An empty URL shows a transparent color and leaves the view hidden.
            iv.setImageResource(R.color.transparent);
        }
    }
}
