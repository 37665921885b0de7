/*
 * Builds a gift icon address from the gift's image fields and the target view's layout width.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.image;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * 礼物图标的地址：优先用手机端的图，按要显示它的 ImageView 的宽度取合适的尺寸。
 */
public class GiftImageHelper {

    private GiftImageHelper() {
    }

    public static String getGiftIconUrl(GiftListInfo.GiftList gift, ImageView view, Activity activity) {
        if (gift == null) {
            return "";
        }
        // An empty mobileImage falls back to image, which may itself be empty.
        String url = !TextUtils.isEmpty(gift.mobileImage) ? gift.mobileImage : gift.image;
        int size = 0;
        if (view != null && view.getLayoutParams() != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative, so they count as no fixed width; a width
            // of 120 gives "120x120".
            size = view.getLayoutParams().width;
        }
        // Without a fixed width the size placeholder of the address is dropped.
        return ImageUrlHelper.getSizedUrl(url, size > 0 ? size + "x" + size : "");
    }
}
