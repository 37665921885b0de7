/*
 * Declares helpers for DIY rocket and car gift parts, covering bitmap scaling and transforms, path
 * resolution, checks on part lists, and whether a Context supports the feature.
 */
package com.zaltatro.fanxing.allinone.adapter.gift;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketPartEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

public interface DiyPartProcessor {
   Bitmap scaleBitmap(Bitmap bitmap, int width, int height);

   BitmapTransform createPart(float value);

   String resolvePath(String path);

   boolean hasRocketParts(List<DiyRocketPartEntity> parts);

   boolean hasCarParts(List<DiyCarPartEntity> parts);

   boolean isSupported(Context context);
}
