package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * The parameter of the star chat list's broadcast events: the star's room id.
 */
public class StatParamHelper {

    private StatParamHelper() {
    }

    public static String getParam() {
        return String.valueOf(MobileLiveStaticCache.getRoomId());
    }
}
