/*
 * Callback for a photo request, which gets either the taken bitmap or a cancel notice.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.graphics.Bitmap;

public interface PhotoCallback {

    void onPhotoTaken(Bitmap bitmap);

    void onCancel();
}
