package com.zaltatro.fanxing.allinone.watch.miniprogram.util;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers of the room's widget of running mini programs.
 */
public class MPUtils {

    private MPUtils() {
    }

    /** The icon a running mini program shows: its logo ("" without one). */
    public static String getIconUrl(MPRunningEntity entity) {
        return entity == null || entity.logo == null ? "" : entity.logo;
    }

    public static List<String> toIdList(Collection<String> ids) {
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    /** The ids joined with commas, as the statistics events carry them. */
    public static String joinIds(List<String> ids) {
        return ids == null ? "" : TextUtils.join(",", ids);
    }
}
