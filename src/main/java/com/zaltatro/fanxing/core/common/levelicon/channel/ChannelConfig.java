package com.zaltatro.fanxing.core.common.levelicon.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel that the build was made for, from the manifest's meta-data
 * (CHANNEL_ID, FROM_TYPE).
 */
public class ChannelConfig {

    private static Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The build's channel id; 0 when the manifest names none. */
    public static int loadDefaultChannel(Context context) {
        Bundle meta = metaData(context);
        return meta != null ? meta.getInt("CHANNEL_ID", 0) : 0;
    }

    /** The manifest's FROM_TYPE when it names one, else the given value. */
    public static int resolveFromType(Context context, int fromType) {
        Bundle meta = metaData(context);
        return meta != null && meta.containsKey("FROM_TYPE") ? meta.getInt("FROM_TYPE", fromType) : fromType;
    }
}
