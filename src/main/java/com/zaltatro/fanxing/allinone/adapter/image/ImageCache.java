/*
 * Declares image access: loading a url into an ImageView, getting and putting bitmaps by String
 * key, getting drawables, and decoding a path.
 */
package com.zaltatro.fanxing.allinone.adapter.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageCache {
   void loadInto(ImageView view, String url);

   Bitmap getBitmap(String key);

   Drawable getDrawable(String key);

   Bitmap decodeBitmap(String path);

   void putBitmap(String key, Bitmap bitmap);
}
