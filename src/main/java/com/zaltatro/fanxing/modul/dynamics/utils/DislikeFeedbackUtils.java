package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;

import java.util.List;

/**
 * The dislike feedback of a dynamic, under the names that the detail page uses;
 * DynamicFeedbackUtils does the work.
 */
public class DislikeFeedbackUtils {

    public static boolean isEnabled(int type) {
        return DynamicFeedbackUtils.canDislikeType(type);
    }

    public static boolean isNewStyle() {
        return DynamicFeedbackUtils.isDislikeAltMode();
    }

    public static void showFeedbackDialog(Activity activity, List<DynamicFeedbackTypeEntity> feedbackList, boolean isFinishDetail,
                                          int pageSource, boolean postEvent, String statisticEventName, String statisticEventKey) {
        DynamicFeedbackUtils.submitDislike(activity, feedbackList, isFinishDetail, pageSource, postEvent, statisticEventName, statisticEventKey);
    }
}
