/*
 * Closes a card's negative-report panel through the listener in the config given at construction.
 * A null config or listener makes the tap do nothing.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

/**
 * The close button of a negative-report panel: it closes the panel of its card.
 */
public class NegativeReportClick implements View.OnClickListener {
    private final NegativeReportConfigEntity config;

    public NegativeReportClick(Context context, NegativeReportConfigEntity config, NegativeReportBiEntity biEntity) {
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        if (config != null && config.listener != null) {
            config.listener.hideNegativeReport();
        }
    }
}
