/*
 * Asks the user to confirm joining a team and then sends the join request: showForTeam builds and
 * shows a prompt, its confirm button calls apply, and apply reports success to the listener and
 * shows failure as a toast only while the activity is still running.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;

/**
 * 申请加入老板团：确认后发出加团申请，申请成功时告诉调用者并关闭。
 */
public class TeamApplyJoinInDialog {

    private final Activity activity;
    private AlertDialog dialog;
    private OnApplyListener onApplyListener;

    public TeamApplyJoinInDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.onApplyListener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** 为团 groupId 显示申请；fromType 为申请的来源（11 为公屏的团红包） */
    public void showForTeam(final long groupId, final int fromType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each call builds a new prompt and replaces the stored one, so isShowing and the dialog
        // handed to the listener refer to the latest prompt.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("申请加入这个团？")
                .setNegativeButton("取消", null)
                .setPositiveButton("申请", (d, which) -> apply(groupId, fromType))
                .create();
        dialog.show();
    }

    private void apply(long groupId, int fromType) {
        // Sends the device model with the request; an AlertDialog closes itself when a button is
        // tapped, so the result arrives after the prompt is gone.
        BossTeamApi.joinGroup(groupId, android.os.Build.MODEL, fromType, new ApiCallback<Object>() {
            @Override
            public void onSuccess(FxNetResponse<Object> response) {
                if (onApplyListener != null) {
                    onApplyListener.onApply(dialog);
                }
            }

            @Override
            public void onFailure(FxNetResponse<Object> response) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "申请失败", 1);
                }
            }
        });
    }

    /** 申请成功 */
    public interface OnApplyListener {
        void onApply(Dialog dialog);
    }
}
