// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the callbacks of
// an image load in its plug-in core.
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {

    void onLoadStart(String url, boolean cacheFileExist);

    void onLoadSuccess(String url, View view, Bitmap bitmap);

    void onLoadFailed(String url, View view, int errorCode);
}
