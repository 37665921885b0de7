/*
 * Supplies one fixed drawable resource id for error pages to show.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.util;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 小程序/广场错误页用的图片。
 */
public class MpErrorImageProvider {

    public static int getErrorImageResId() {
        return R.drawable.ic_list_error;
    }
}
