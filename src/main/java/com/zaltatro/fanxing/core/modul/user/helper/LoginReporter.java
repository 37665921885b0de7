package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

/**
 * The login pages' statistics under the names that the login guide uses (see
 * {@link LoginStatistics}).
 */
public class LoginReporter extends LoginStatistics {

    /** The guide that opened the login (the reports' "enter_from"). */
    public static void setGuideSource(int guideId) {
        setEnterFrom(guideId);
    }

    /** The login page's kind (the reports' "pg_type"). */
    public static void setLoginScene(int scene) {
        setPageType(scene);
    }

    public static void reportGuideShow(Context context, int pageType, int guideId, boolean isGift, int giftId,
                                       String tag, int isAgreeGuide) {
        reportShow(context, pageType, guideId, isGift, giftId, tag, isAgreeGuide);
    }

    public static void onGuideClosed(Context context) {
        reportClose(context);
    }
}
