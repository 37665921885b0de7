/*
 * Shows a boss team manager's invite as a confirm dialog in its own activity, with the invite
 * passed as a serializable extra. Joining sends the invite's answer with status 1 through
 * BossTeamApi.dealInvite and closes at once; the result arrives later as a toast naming the team
 * or saying the join failed. Ignoring only closes, and nothing is sent.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;

/**
 * A boss team manager's invite to the user: joining answers the invite (accepted), and the team's
 * answer is shown.
 */
public class BossInviteDialogActivity extends BaseActivity {

    private static final String KEY_INVITE = "boss_invite";
    /**
     * Status value dealInvite receives for accepting the invite.
     */
    private static final int STATUS_ACCEPT = 1;

    private Dialog dialog;

    /**
     * A null context or invite starts nothing; the new-task flag allows starting from a context
     * that is not an activity.
     */
    public static void start(Context context, BossCallInviteEntity invite) {
        if (context == null || invite == null) {
            return;
        }
        Intent intent = new Intent(context, BossInviteDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_INVITE, invite);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BossCallInviteEntity invite = (BossCallInviteEntity) getIntent().getSerializableExtra(KEY_INVITE);
        // A missing extra finishes the activity before any dialog exists, so onDestroy has nothing
        // to dismiss.
        if (invite == null) {
            finish();
            return;
        }
        dialog = DialogUtils.showConfirmDialog(this, "老板团邀请",
                invite.managerNickname + "邀请你加入" + invite.bossGroupName, "加入", "忽略", false,
                new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        // The toasts use the application context because finish runs right after
                        // the request is sent, before its answer comes back, so the activity may
                        // already be gone.
                        final Context appContext = getApplicationContext();
                        BossTeamApi.dealInvite(invite.bossGroupId, STATUS_ACCEPT, new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(FxNetResponse<Object> response) {
                                FxToast.show(appContext, "已加入" + invite.bossGroupName);
                            }

                            @Override
                            public void onFailure(FxNetResponse<Object> response) {
                                FxToast.show(appContext, "加入失败");
                            }
                        });
                        // Finishing does not wait for dealInvite; its callback outlives the
                        // activity.
                        finish();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
