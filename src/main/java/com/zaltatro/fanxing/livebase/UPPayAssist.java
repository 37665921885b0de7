package com.zaltatro.fanxing.livebase;

import android.content.Context;

public interface UPPayAssist
{
    void startPay(Context context, String paramStr1, String paramStr2, String paramStr3, String paramStr4);
    
    /**
     * It takes the same four positional strings as startPay and reports the status as an int.
     */
    int queryPayStatus(Context context, String paramStr1, String paramStr2, String paramStr3, String paramStr4);

    void release();
}
