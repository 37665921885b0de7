/*
 * On a long press, opens the card's negative-report panel and records the tap through
 * NegativeReportHelper. The press is consumed only when the panel opens.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

/**
 * A long press on a room card opens its negative-report panel.
 */
public class NegativeReportLongClick implements View.OnLongClickListener {
    private final Context context;
    private final NegativeReportConfigEntity config;
    private final NegativeReportBiEntity biEntity;

    public NegativeReportLongClick(Context context, NegativeReportConfigEntity config, NegativeReportBiEntity biEntity) {
        this.context = context;
        this.config = config;
        this.biEntity = biEntity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false lets the press go on to other handling. This happens when the server
        // switch is off, the config has no listener, or the room id is not positive, for example
        // 0.
        if (config == null || config.listener == null || !NegativeReportHelper.isEnabled() || config.roomId <= 0) {
            return false;
        }
        config.listener.showNegativeReport(config.position);
        // Without a follow check, the data bound with the card is reported as is.
        NegativeReportBiEntity report = biEntity;
        if (config.isCheckFollow() && biEntity != null) {
            // The follow state may have changed since the card was bound.
            report = new NegativeReportBiEntity(biEntity.roomId, biEntity.categoryId,
                    HomeListCache.getInstance().isFollowing(config.userId));
        }
        // A null report, for example when biEntity was null, is ignored by onReportButtonClick.
        NegativeReportHelper.onReportButtonClick(context, report);
        return true;
    }
}
