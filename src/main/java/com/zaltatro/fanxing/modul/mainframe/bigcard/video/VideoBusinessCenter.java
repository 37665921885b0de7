package com.zaltatro.fanxing.modul.mainframe.bigcard.video;

import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.bigcard.BigCardProvider;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BusinessCenter;

/**
 * The business center of a big card that shows a video.
 */
public class VideoBusinessCenter extends BusinessCenter {
    public VideoBusinessCenter(Context context, BigCardProvider provider) {
        super(context, provider);
    }
}
