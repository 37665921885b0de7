package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of the mini programs' web view statistics: the page's labels, joined with commas,
 * and with the time spent on the page.
 */
public class ReportParamUtils {

    private ReportParamUtils() {
    }

    /** The labels that have a value. */
    public static List<String> toLabels(List<String> labels) {
        List<String> result = new ArrayList<>();
        if (labels != null) {
            for (String label : labels) {
                if (!TextUtils.isEmpty(label)) {
                    result.add(label);
                }
            }
        }
        return result;
    }

    public static String toParam(List<String> labels) {
        return TextUtils.join(",", labels);
    }

    /** The labels and the duration (ms), as "labels#duration". */
    public static String toDurationParam(List<String> labels, long duration) {
        return toParam(labels) + "#" + duration;
    }
}
