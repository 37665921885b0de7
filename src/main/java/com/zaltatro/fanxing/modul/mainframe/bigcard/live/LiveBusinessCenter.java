package com.zaltatro.fanxing.modul.mainframe.bigcard.live;

import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.bigcard.BigCardProvider;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BusinessCenter;

/**
 * The business center of a big card that shows a live room.
 */
public class LiveBusinessCenter extends BusinessCenter {
    public LiveBusinessCenter(Context context, BigCardProvider provider) {
        super(context, provider);
    }
}
