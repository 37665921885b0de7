/*
 * Keeps the DisplayUtils screen helpers under a short-video name; it has no instances.
 */
package com.zaltatro.shortvideo.common.utils;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 短视频模块的屏幕尺寸工具，与 DisplayUtils 相同
 */
public class ScreenUtils extends DisplayUtils {

    private ScreenUtils() {
    }
}
