package com.zaltatro.fanxing.allinone.request;

import android.text.TextUtils;

import java.util.List;

/**
 * The labels parameter of a request that saves a user's portrait labels: the chosen label ids,
 * comma-separated in the order they were chosen.
 */
public final class UserLabelRequestFactory {

    private UserLabelRequestFactory() {
    }

    public static String create(List<Integer> labelIds) {
        return labelIds == null ? "" : TextUtils.join(",", labelIds);
    }
}
