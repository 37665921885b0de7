/*
 * Plain record of one chosen media item whose fields start as non-null empties: empty strings,
 * Uri.EMPTY and zeros.
 */
package com.zaltatro.fanxing.allinone.sdk.main.album.entity;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 素材item
 */
public class SimpleMaterialItem implements BaseResponse {
    public String path = "";
    public Uri uri = Uri.EMPTY;
    public String mimeType = "";
    public int rotation;
    public int width;
    public int height;
    public long duration;
}
