package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the action that an outside launch carries in its extras ("extra_action").
 */
public class LaunchActionHelper {

    public static boolean hasAction(Bundle extras, String action) {
        return extras != null && !TextUtils.isEmpty(action) && action.equals(extras.getString("extra_action"));
    }
}
