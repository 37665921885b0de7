package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

/**
 * The rank entry laid over the live tab, second version (chosen by the online config): the same entry,
 * reported as "V2".
 */
public class RankTabLayerV2 extends RankTabLayer {

    public RankTabLayerV2(Activity activity) {
        super(activity);
    }

    @Override
    protected String getVersion() {
        return "V2";
    }
}
