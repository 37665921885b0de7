/*
 * Handles a home card's "not interested" action. showDialog reports a show event, asks for
 * confirmation and passes the button taps to the caller's DialogCallback; it does not check the
 * follow flag itself, only reports it. submitDislike and submitReport post the star's room and
 * user ids, plus a category for the latter, and read no answer. The report and on methods forward
 * to these calls unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.dislike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;

/**
 * 首页列表卡片的“不感兴趣”：关注中的主播先弹确认框，确认后把主播（或其所在品类）提交给服务端，不关心结果
 */
public class DislikeHelper {

    private DislikeHelper() {
    }

    /** 确认框的两个按钮 */
    public interface DialogCallback {
        void onConfirmClick(DialogInterface dialog);

        /**
         * A back press or outside touch does not come here; it goes to the cancelListener given to
         * showDialog.
         */
        void onCancelClick(DialogInterface dialog);
    }

    public static void showDialog(Activity activity, NegativeReportBiEntity biEntity, final DialogCallback callback,
                                  DialogInterface.OnCancelListener cancelListener) {
        // Nothing is reported when the dialog cannot be built, so each show event matches a shown
        // dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // biEntity must not be null, since its fields are read here. The follow flag is sent as
        // "1" or "0".
        StatisticsReporter.onEvent(activity, "fx_home_dislike_dialog_show", String.valueOf(biEntity.roomId),
                String.valueOf(biEntity.categoryId), biEntity.follow ? "1" : "0");
        new AlertDialog.Builder(activity)
                .setMessage("你已关注该主播，确定减少此类推荐吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback may be null; the button then only closes the dialog.
                        if (callback != null) {
                            callback.onConfirmClick(dialog);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancelClick(dialog);
                        }
                    }
                })
                .setOnCancelListener(cancelListener)
                .show();
    }

    /** 不再推荐这位主播 */
    public static void submitDislike(Context context, int roomId, long kugouId, int business) {
        // Sent with no callback, so a failed request is neither seen nor retried.
        HttpClientFactory.create().url("https://service.example/mfanxing-home/dislike/anchor").post()
                .withCommonParams()
                .addParam("roomId", roomId)
                .addParam("kugouId", kugouId)
                .addParam("business", business)
                .start();
    }

    /** 不再推荐这位主播所在的品类 */
    public static void submitReport(Context context, int roomId, long kugouId, int business, int cid) {
        // The same request as submitDislike, with the category id cid added.
        HttpClientFactory.create().url("https://service.example/mfanxing-home/dislike/category").post()
                .withCommonParams()
                .addParam("roomId", roomId)
                .addParam("kugouId", kugouId)
                .addParam("business", business)
                .addParam("cid", cid)
                .start();
    }

    /**
     * Reports only the submit event; the dislike itself is sent by submitDislike or submitReport.
     */
    public static void reportDislikeEvent(Context context) {
        StatisticsReporter.onEvent(context, "fx_home_dislike_submit");
    }

    /** 与 showDialog 相同，context 不是页面时不弹 */
    public static void showConfirmDialog(Context context, NegativeReportBiEntity biEntity, DialogCallback callback,
                                         DialogInterface.OnCancelListener cancelListener) {
        // A context that is not an Activity cannot host the dialog, so nothing shows and no event
        // is reported.
        if (context instanceof Activity) {
            showDialog((Activity) context, biEntity, callback, cancelListener);
        }
    }

    /**
     * The same call as submitDislike; reportDislikeCategory and onDislikeDone forward the same
     * way.
     */
    public static void reportDislikeAnchor(Context context, int roomId, long kugouId, int business) {
        submitDislike(context, roomId, kugouId, business);
    }

    public static void reportDislikeCategory(Context context, int roomId, long kugouId, int business, int cid) {
        submitReport(context, roomId, kugouId, business, cid);
    }

    public static void onDislikeDone(Context context) {
        reportDislikeEvent(context);
    }
}
