package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

/**
 * The advocacy video that the star watches after agreeing: the answer's data as text, with needShowVideo and videoUrl.
 */
public class AdvocacyVideoProtocol extends AdvocacyCheckProtocol {

    public AdvocacyVideoProtocol(Context context) {
        super(context, "/mfx/star/advocacy/video");
    }
}
