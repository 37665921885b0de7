package com.zaltatro.fanxing.livebase;

import android.content.Context;

/**
 * UnionPay plug-in calls, as UnionPayImpl makes them through UPPayAssistEx. The four strings are
 * the trade number, the two picture-save headers and the mode.
 */
public interface UPPayAssist
{
    int startPay(Context context, String paramStr1, String paramStr2, String paramStr3, String paramStr4);

    void startPayByJar(Context context, String paramStr1, String paramStr2, String paramStr3, String paramStr4);

    /** Puts the application context into the plug-in before paying. */
    void setupContext();
}
