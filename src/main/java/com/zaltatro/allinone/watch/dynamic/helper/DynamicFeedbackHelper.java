/*
 * Reads the dislike mode from AppConfig2 on each call: any non-zero mode enables feedback, and
 * mode 1 marks the simple kind. showFeedbackDialog lists the given types' descriptions as check
 * boxes. On confirm, it passes the ticked entries with all the flags unchanged to
 * DynamicFeedbackUtils.submitDislike. On cancel it sends nothing.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicFeedbackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的反馈开关：服务端下发的不感兴趣模式非 0 时开启反馈入口
 */
public class DynamicFeedbackHelper {

    private DynamicFeedbackHelper() {
    }

    public static boolean isFeedbackEnabled() {
        return AppConfig2.getDynamicsDislikeMode() != 0;
    }

    /** 模式 1：简单反馈 */
    public static boolean isSimpleFeedback() {
        return AppConfig2.getDynamicsDislikeMode() == 1;
    }

    /**
     * Lets the viewer tick the reasons, then sends the ticked ones through
     * DynamicFeedbackUtils.submitDislike with the given flags and stat values.
     */
    public static void showFeedbackDialog(final Activity activity, final List<DynamicFeedbackTypeEntity> types,
                                          final boolean isFinishDetail, final int pageSource, final boolean postEvent,
                                          final String statisticEventName, final String statisticEventKey) {
        // Nothing to choose from, so no dialog opens.
        if (activity == null || activity.isFinishing() || types == null || types.isEmpty()) {
            return;
        }
        String[] labels = new String[types.size()];
        // The dialog's initial states and the listener's record share this one array. It starts
        // all false and mirrors the boxes as the user ticks them.
        final boolean[] checked = new boolean[types.size()];
        for (int i = 0; i < labels.length; i++) {
            DynamicFeedbackTypeEntity entity = types.get(i);
            // A null entity or desc shows as an empty row, but that row can still be ticked and
            // its entry passed on.
            labels[i] = entity != null && entity.desc != null ? entity.desc : "";
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择不感兴趣的理由")
                .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the row's index, the same as the entry's index in types.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<DynamicFeedbackTypeEntity> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                // Index i maps back to types because the labels were built in the
                                // same order.
                                selected.add(types.get(i));
                            }
                        }
                        // When nothing is ticked, an empty list is still submitted.
                        DynamicFeedbackUtils.submitDislike(activity, selected, isFinishDetail, pageSource,
                                postEvent, statisticEventName, statisticEventKey);
                    }
                })
                .show();
    }
}
