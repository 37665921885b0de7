package com.zaltatro.fanxing.allinone.adapter.media;

import android.content.Context;

/**
 * What the media module asks of the app: its configuration values, the proxy address of a
 * stream, feature switches and whether hardware decoding may be used.
 */
public interface MediaAdapter {

    String getConfigString(String key, String defValue);

    int getConfigInt(String key, int defValue);

    double getConfigDouble(String key, double defValue);

    long getConfigLong(String key, long defValue);

    String getProxyUrl2(Context context, String url);

    boolean isFeatureEnabled(String featureName);

    /** 0 when hardware decoding may be used, a negative reason otherwise. */
    int checkHardwareDecodeSupport();

    String getConfigSnapshot();

    String passThrough(String url);
}
