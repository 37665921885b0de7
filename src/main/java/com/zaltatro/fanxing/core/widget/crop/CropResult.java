/*
 * Adds nothing to ImageItem; it only gives createImageList's items their own type.
 */
package com.zaltatro.fanxing.core.widget.crop;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * ImageItem 的另一个名字：裁剪流程取回的图片
 */
public class CropResult extends ImageItem {

    public CropResult(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
