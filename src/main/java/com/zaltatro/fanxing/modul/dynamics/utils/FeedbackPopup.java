/*
 * Shows a one-item dialog whose choice runs the caller's dislike listener, and builds the three
 * feedback reasons (author, content type, dynamic) for a dynamic. The dialog is kept in a field so
 * dismiss can close it later.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "not interested" choice of a dynamic, and the reasons it sends: the publisher, the content
 * type and the dynamic itself.
 */
public class FeedbackPopup {
    private Dialog dialog;

    public void show(Activity activity, String contentTypeDesc, final View.OnClickListener onDislike) {
        // A closing activity can no longer host a dialog, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = TextUtils.isEmpty(contentTypeDesc) ? "不感兴趣" : "不感兴趣：" + contentTypeDesc;
        dialog = new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{text}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDislike != null) {
                            // The listener gets null as its view, since the tap comes from a
                            // dialog item, not from a View.
                            onDislike.onClick(null);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a second dismiss does nothing.
        dialog = null;
    }

    public List<DynamicFeedbackTypeEntity> getFeedbackTypes(DynamicsDetailEntity.DynamicsItem item) {
        List<DynamicFeedbackTypeEntity> types = new ArrayList<>();
        if (item == null) {
            return types;
        }
        // Each reason carries its kind (1 author, 2 content type, 3 this dynamic) and its target
        // as a string; with contentTypeDesc "视频" the second reads "不看视频".
        types.add(new DynamicFeedbackTypeEntity(1, String.valueOf(item.kugouId), item.kugouId, "不看该作者"));
        types.add(new DynamicFeedbackTypeEntity(2, String.valueOf(item.contentType), item.kugouId,
                TextUtils.isEmpty(item.contentTypeDesc) ? "不看该类内容" : "不看" + item.contentTypeDesc));
        types.add(new DynamicFeedbackTypeEntity(3, item.id, item.kugouId, "不感兴趣"));
        return types;
    }
}
