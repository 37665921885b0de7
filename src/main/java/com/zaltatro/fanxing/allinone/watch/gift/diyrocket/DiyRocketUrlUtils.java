/*
 * Turns the relative image paths the server sends for parts and gift icons into full URLs.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket;

import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;

/**
 * DIY礼物弹窗的公共方法：服务端给的部件图、礼物图多为相对路径，补成完整地址
 */
public class DiyRocketUrlUtils {

    public static String buildImageUrl(String url) {
        // Both methods are the same ImageUrlUtils.getFullUrl call; the two names only tell which
        // kind of image it is.
        return ImageUrlUtils.getFullUrl(url);
    }

    public static String getGiftIconUrl(String giftIcon) {
        return ImageUrlUtils.getFullUrl(giftIcon);
    }
}
