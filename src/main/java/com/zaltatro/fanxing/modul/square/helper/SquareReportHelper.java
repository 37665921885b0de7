package com.zaltatro.fanxing.modul.square.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** Reports of square dynamics are made on the configured report page. */
public class SquareReportHelper {

    /** The report page for a dynamic and its author; empty while no report page is configured. */
    public static String buildReportUrl(long dynamicId, long kugouId) {
        String url = AppConstants.getReportUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("dynamicId", String.valueOf(dynamicId))
                .appendQueryParameter("kugouId", String.valueOf(kugouId))
                .build().toString();
    }
}
