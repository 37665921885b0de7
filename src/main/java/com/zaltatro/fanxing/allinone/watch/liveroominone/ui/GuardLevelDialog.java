package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * Asks the viewer to become the star's guard (or little guard) to unlock private content; going
 * on enters the star's room at the dynamic, and the listener is told the star's kugouId.
 */
public class GuardLevelDialog {
    private final Context context;
    private final boolean littleGuard;
    private CommentItemClickListener<Long> listener;

    public GuardLevelDialog(Context context, boolean littleGuard) {
        this.context = context;
        this.littleGuard = littleGuard;
    }

    public void setListener(CommentItemClickListener<Long> listener) {
        this.listener = listener;
    }

    public void show(final Activity activity, final long roomId, final long kugouId, long userId, String nickName,
                     String userLogo, final String followDynamicsId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String who = nickName == null ? "" : nickName;
        new AlertDialog.Builder(activity)
                .setMessage((littleGuard ? "开通" + who + "的小守护" : "成为" + who + "的守护") + "即可解锁私密照")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemClick(kugouId);
                        }
                        FALiveRoomRouter.obtain().setRoomId(String.valueOf(roomId)).setKugouId(kugouId)
                                .setLocateDynamicItemId(followDynamicsId).enter(activity);
                    }
                })
                .show();
    }

    /** What the guard page opens with: for a little guard or a guard, and the days left of the viewer's guard. */
    public static Bundle createParams(boolean littleGuard, int days) {
        Bundle params = new Bundle();
        params.putBoolean("littleGuard", littleGuard);
        params.putInt("days", days);
        return params;
    }

    /**
     * The star's guard page, where the viewer becomes the star's guard (a gift that only guards may
     * send was chosen); source: where it is opened from.
     */
    public void openGuardPage(Context context, long roomId, long starKugouId, long starUserId, String nickName,
                              String starLogo, String source, Bundle params) {
        if (!(context instanceof Activity)) {
            return;
        }
        String roomKind = LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC ? "normal" : "mobile";
        GuardJumpHepler.jump(false, (Activity) context, String.valueOf(roomId), String.valueOf(starKugouId),
                String.valueOf(starUserId), nickName, roomKind, true, source,
                params != null ? params.getInt("days", -1) : -1, "", source, false);
    }
}
