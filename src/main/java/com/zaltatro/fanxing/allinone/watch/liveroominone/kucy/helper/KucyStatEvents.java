package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;

/**
 * Event ids are public static strings that callers pass to onEvent.
 */
public class KucyStatEvents {
    //头衔和等级页面已经展示/切换
    public static String gradeShowPageShow = "fx_virtualroom_gradeshowpage_show";

    //资质评级已经展示/切换
    public static String assessPageShow = "fx_virtualroom_assesspage_show";

    //等级按钮已经点击
    public static String gradeClick = "fx_virtualroom_grade_click";

    //等级页面已经展示
    public static String gradePageShow = "fx_virtualroom_gradepage_show";

    //等级页面中各种按钮的点击
    public static String gradePageClick = "fx_virtualroom_gradepage_click";

    //等级和头衔页面点击“资质认证”
    public static String evaluateEntryClick = "fx_virtualroom_evaluateentry_click";

    //资质认证点击
    public static String expertCertificationClick = "fx_virtualroom_expertcertification_click";

    //资质评估点击
    public static String expertAssessClick = "fx_virtualroom_expertassess_click";


    /**
     * Uses the app context, so callers need none. Sends null for both middle fields and attaches
     * BlpkFullscreenTracker's fullscreen state (isFull).
     */
    public static void onEvent(String s) {
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), s, null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
    }
}
