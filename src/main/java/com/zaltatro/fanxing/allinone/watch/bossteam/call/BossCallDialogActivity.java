/*
 * Shows a boss team's call red packet as a confirm dialog hosted by its own activity, started from
 * any context with the packet in the intent. Accepting enters the star's room through the live
 * room router, marked as coming from a boss red packet; ignoring just closes. However the activity
 * ends, onDestroy dismisses a dialog still showing and posts a CallDialogStateEvent with the
 * packet's id and false, so listeners learn the dialog is gone.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * A boss team's call red packet outside its room: who calls the team to which star's room and what
 * the packet holds. Going takes the user into the room; either way the call's exclusion task is
 * told that its dialog is closed.
 */
public class BossCallDialogActivity extends BaseActivity {

    private static final String KEY_PACKET = "boss_call_packet";

    private TeamPacketEntity packet;
    private Dialog dialog;

    /**
     * A null context or packet starts nothing; the new-task flag lets a context that is not an
     * activity start it.
     */
    public static void start(Context context, TeamPacketEntity packet) {
        if (context == null || packet == null) {
            return;
        }
        Intent intent = new Intent(context, BossCallDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_PACKET, packet);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packet = getIntent().getParcelableExtra(KEY_PACKET);
        // Without a packet there is nothing to show, and onDestroy then posts no event because
        // packet stays null.
        if (packet == null) {
            finish();
            return;
        }
        // The text says the sender summons the team to the star's room, then gives the packet
        // count and total star coins, plus the postscript on its own line when it is not empty.
        String message = packet.senderNickname + "召集" + packet.bossGroupName + "去" + packet.starNickname
                + "的直播间，" + packet.redPacketNum + "个红包共" + packet.coin + "星币"
                + (packet.postscript == null || packet.postscript.isEmpty() ? "" : "\n" + packet.postscript);
        dialog = DialogUtils.showConfirmDialog(this, packet.bossGroupName, message, "去抢红包", "忽略", false,
                new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(packet.starKugouId, packet.roomId, "", packet.starNickname))
                                .isFromBossRedPacket(true)
                                .enter(BossCallDialogActivity.this);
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
        // Posted on each destroy that has a packet, whether the user went, ignored, or the system
        // closed the activity.
        if (packet != null) {
            EventBus2.getInstance().post(new CallDialogStateEvent(packet.redPacketId, false));
        }
        super.onDestroy();
    }
}
