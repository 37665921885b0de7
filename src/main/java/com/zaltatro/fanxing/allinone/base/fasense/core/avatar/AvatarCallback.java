/*
 * Maps face attributes to strings per material type, then receives the avatar bitmap; both get
 * null when generation fails.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import android.graphics.Bitmap;

import java.util.HashMap;

public interface AvatarCallback {
    HashMap<MaterialType, String> getMaterials(FaceAttributes faceAttributes);
    void onBitmap(Bitmap result);
}
