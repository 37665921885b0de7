/*
 * Turns a loaded headline image into a blurred background for the target view, or shows a failure
 * image on the image view when loading fails. applyBackground blurs through the click listener's
 * blurBitmap at 275 by 405 dp. On success it hides the default background view inside the target.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;

class HeadlineBackgroundLoader extends FaImageCallback {

    final HeadlineClickListener clickListener;
    final View targetView;
    final ImageView imageView;

    HeadlineBackgroundLoader(HeadlineClickListener clickListener, View targetView, ImageView imageView) {
        this.clickListener = clickListener;
        this.targetView = targetView;
        this.imageView = imageView;
    }

    @Override
    public void onResult(Object result) {
        // A null result passes the cast and is then skipped by the instanceof check; a result that
        // is not a Drawable throws ClassCastException.
        applyBackground((Drawable) result);
    }

    public void applyBackground(Drawable d) {
        // Only bitmap-backed drawables are used; any other type leaves the background as it was.
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                return;
            }
            Bitmap blur = clickListener.blurBitmap(bitmap, DisplayUtils.dp(clickListener.holder.getHostContext(), 275.0f), DisplayUtils.dp(clickListener.holder.getHostContext(), 405.0f));
            // A null blur leaves the background and the default background view unchanged.
            if (blur != null) {
                // setBackground exists from API 16; older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    targetView.setBackground(new BitmapDrawable(blur));
                } else {
                    targetView.setBackgroundDrawable(new BitmapDrawable(blur));
                }
                targetView.findViewById(R.id.headline_default_bg).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(boolean bIOError) {
        super.onError(bIOError);
        // The failure image goes on imageView; the target view's background is not touched.
        imageView.setImageResource(R.drawable.headline_load_failed);
    }
}
