/*
 * Forwards every call unchanged to DynamicFeedbackUtils and returns its result as is, keeping no
 * state, so the list code's dislike names and the utility share one behaviour.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.util.Pair;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsBaseDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;

import java.util.List;

/**
 * The dislike feedback of the dynamics lists, under the names that the list uses;
 * DynamicFeedbackUtils does the work.
 */
public class DislikeHelper {

    public static boolean canDislikeType(int type) {
        return DynamicFeedbackUtils.canDislikeType(type);
    }

    public static boolean isDislikeAltMode() {
        return DynamicFeedbackUtils.isDislikeAltMode();
    }

    /**
     * requestTag and the statistics names are only passed through; this class neither reads nor
     * checks them.
     */
    public static void submitDislike(DynamicsBaseDelegate delegate, List<DynamicFeedbackTypeEntity> feedbackList, int pageSource,
                                     boolean postEvent, Class<? extends Activity> requestTag, String statisticEventName, String statisticEventKey) {
        DynamicFeedbackUtils.submitDislikeFromDelegate(delegate, feedbackList, pageSource, postEvent, requestTag, statisticEventName, statisticEventKey);
    }

    public static List<DynamicFeedbackTypeEntity> parseFeedbackTypes(String content) {
        return DynamicFeedbackUtils.parseFeedbackTypes(content);
    }

    /**
     * The pair is built entirely by DynamicFeedbackUtils, Integers first and DynamicsItems second;
     * nothing here reads or changes items or types.
     */
    public static Pair<List<Integer>, List<DynamicsItem>> filterItemsByFeedback(List<DynamicsItem> items, List<DynamicFeedbackTypeEntity> types) {
        return DynamicFeedbackUtils.filterItemsByFeedback(items, types);
    }
}
