package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;

/**
 * The share links of a user: the share page (from the online settings) with the user's kugou id,
 * as the star's live share link is built.
 */
public class ShareUrlHelper {

    public static String getUserShareUrl(long kugouId) {
        return FanxingConfig.getPrepareMobileLiveShareUrl() + "?kugouId=" + kugouId;
    }
}
