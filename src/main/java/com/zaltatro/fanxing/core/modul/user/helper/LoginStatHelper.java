/*
 * Forwards each login page event of the dialog and third-party login to the matching
 * LoginStatistics report and keeps no state of its own. Several names lead to one report:
 * recordLoginClick, reportClick and reportLoginStart all send reportLoginClick, and
 * recordLoginSuccess, reportSuccess and reportLoginSuccess all send reportLoginSuccess. A caller
 * that uses two of these names for one tap therefore reports it twice.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

/**
 * The login page's statistics under the names that the dialog and third-party login use: each is
 * the {@link LoginStatistics} report of the same event.
 */
public class LoginStatHelper {

    public static void recordLoginShow(Context context, int pageType, int enterFrom, int isAgreeGuide) {
        LoginStatistics.reportShow(context, pageType, enterFrom, isAgreeGuide);
    }

    /**
     * The gift form also tells whether a gift led to the page, and which gift it was.
     */
    public static void recordLoginShow(Context context, int pageType, int enterFrom, boolean isGift, int giftId, int isAgreeGuide) {
        LoginStatistics.reportShow(context, pageType, enterFrom, isGift, giftId, isAgreeGuide);
    }

    public static void recordLoginClick(Context context, int loginType) {
        LoginStatistics.reportLoginClick(context, loginType);
    }

    /** A gift that asks for a login opens the login page. */
    public static void recordGiftClick(Context context, int pageType, int giftId) {
        // Reported as a jump from the given page type, carrying the gift's id.
        LoginStatistics.reportJump(context, pageType, giftId);
    }

    public static void recordLoginClose(Context context, int pageType) {
        LoginStatistics.reportClose(context, pageType);
    }

    public static void recordLoginClose(Context context, int pageType, boolean isGift, int giftId) {
        LoginStatistics.reportClose(context, pageType, isGift, giftId);
    }

    public static void recordLoginSuccess(Context context, int loginType) {
        LoginStatistics.reportLoginSuccess(context, loginType);
    }

    public static void reportClick(Context context, int loginType) {
        LoginStatistics.reportLoginClick(context, loginType);
    }

    public static void reportClickWithType(Context context, int loginType, boolean isGift, int giftId) {
        LoginStatistics.reportLoginClick(context, loginType, isGift, giftId);
    }

    public static void reportSuccess(Context context, int loginType) {
        LoginStatistics.reportLoginSuccess(context, loginType);
    }

    public static void reportSuccessWithType(Context context, int loginType, boolean isGift, int giftId) {
        LoginStatistics.reportLoginSuccess(context, loginType, isGift, giftId);
    }

    /**
     * The start of a login is reported as a click on that login type.
     */
    public static void reportLoginStart(Context context, int loginType) {
        LoginStatistics.reportLoginClick(context, loginType);
    }

    public static void reportLoginSuccess(Context context, int loginType) {
        LoginStatistics.reportLoginSuccess(context, loginType);
    }

    /** The login page is gone: later reports no longer belong to it. */
    public static void recordLoginDestroy(int pageType) {
        // Only sets LoginStatistics' page type to the one given; no event is reported here.
        LoginStatistics.setPageType(pageType);
    }
}
