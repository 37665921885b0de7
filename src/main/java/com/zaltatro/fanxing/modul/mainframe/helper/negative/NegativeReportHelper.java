package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SvNegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SvNegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;

/**
 * Rules of the negative-report ("not interested") panel of the room lists: at most one card shows
 * it, and while it shows, a tap on a card closes it instead of opening the room.
 */
public class NegativeReportHelper {
    private static final String EVENT_REPORT_CLICK = "fx_home_list_negative_report_click";

    private NegativeReportHelper() {
    }

    /** The server switch of the panel; on unless the server turns it off. */
    public static boolean isEnabled() {
        return ConfigProvider.getInt("home_list_negative_report_enable", 1) == 1;
    }

    /** The panel may move to position when it is a card of the list and not the one already showing it. */
    public static boolean canShowReport(Context context, int selectedPosition, int position, int itemCount) {
        return isAlive(context) && position >= 0 && position < itemCount && position != selectedPosition;
    }

    /** The card at position is rebound to close its panel when there was one. */
    public static boolean canHideReport(Context context, int position) {
        return isAlive(context) && position >= 0;
    }

    /**
     * While a panel shows, a tap closes it and is consumed. A tap on the card that shows the
     * panel is consumed as well.
     */
    public static boolean interceptClick(CategoryActionListener listener, int selectedPosition, int position) {
        if (selectedPosition < 0) {
            return false;
        }
        if (listener != null) {
            listener.hideNegativeReport();
        }
        return true;
    }

    /** The three steps above and the report under the names the follow tab's list calls. */
    public static boolean setSelectedPosition(Context context, int selectedPosition, int position, int itemCount) {
        return canShowReport(context, selectedPosition, position, itemCount);
    }

    public static boolean resetSelectedPosition(Context context, int position) {
        return canHideReport(context, position);
    }

    public static boolean shouldSkipClick(CategoryActionListener listener, int selectedPosition, int position) {
        return interceptClick(listener, selectedPosition, position);
    }

    public static void reportNegativeBi(Context context, NegativeReportBiEntity biEntity) {
        onReportButtonClick(context, biEntity);
    }

    /** Reports a tap on the report button of a card. */
    public static void onReportButtonClick(Context context, NegativeReportBiEntity biEntity) {
        if (biEntity == null) {
            return;
        }
        StatisticsReporter.onEvent(context, EVENT_REPORT_CLICK, biEntity.roomId, biEntity.categoryId, biEntity.follow ? 1 : 0);
    }

    /** Reports a tap on the report button of a short video card (reason ids and the card's ids). */
    public static void onReportButtonClick(Context context, SvNegativeReportBiEntity biEntity) {
        if (biEntity == null) {
            return;
        }
        StatisticsReporter.onEvent(context, EVENT_REPORT_CLICK, biEntity.getP1(), biEntity.getP2());
    }

    /** A long press on a short video card opens its panel, as on a room card. */
    public static boolean showNegativeReport(Context context, SvNegativeReportConfigEntity config, SvNegativeReportBiEntity biEntity) {
        if (config == null || config.listener == null || !isEnabled() || TextUtils.isEmpty(config.videoId)) {
            return false;
        }
        config.listener.showNegativeReport(config.position);
        onReportButtonClick(context, biEntity);
        return true;
    }

    private static boolean isAlive(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /** The confirm's two buttons. */
    public interface ReportActionListener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /** The confirm that a report on a followed anchor's card asks first. */
    public static void show(Activity activity, NegativeReportBiEntity biEntity, final ReportActionListener listener,
                            DialogInterface.OnCancelListener cancelListener) {
        DislikeHelper.showDialog(activity, biEntity, new DislikeHelper.DialogCallback() {
            @Override
            public void onConfirmClick(DialogInterface dialog) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        }, cancelListener);
    }

    /** Sends the report on the anchor of a room. */
    public static void report(Context context, int roomId, long kugouId, int business) {
        DislikeHelper.submitDislike(context, roomId, kugouId, business);
    }

    /** Ends a report: counts it. */
    public static void clearReport(Context context) {
        DislikeHelper.reportDislikeEvent(context);
    }
}
