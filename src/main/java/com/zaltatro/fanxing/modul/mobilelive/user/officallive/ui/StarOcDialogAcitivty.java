/*
 * Shows play reminders from the agent socket, either in the live studio or as a standalone dialog
 * activity. listenPlayRemind registers for command 6002001. When the top activity is
 * MobileLiveStudioActivity outside the official channel, the playing text goes to StarOcDelegate
 * as an OcRemindEvent on EventBus; inside the channel nothing is shown. On any other screen,
 * showDialog starts this activity with the not-playing text. The dialog's OK opens the main page
 * with starLive set, and cancel closes the activity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;
import com.zaltatro.fanxing.allinone.common.socket.listener.ReplyListener;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.PlayRemindMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.manager.AgentSocketManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.entity.OcRemindEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import de.greenrobot.event.EventBus;

@PageInfoAnnotation(id = 811492814)
public class StarOcDialogAcitivty extends BaseActivity {

    private Dialog dialog;
    private TextView messageView;

    public static void showDialog(Context context, String title) {
        Intent intent = new Intent(context, StarOcDialogAcitivty.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the one given to
        // listenPlayRemind, start this activity; the text travels in the "title" extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (dialog == null) {
            // Both buttons finish the activity; OK first calls showMainPage with 3 and a bundle
            // holding starLive true.
            dialog = DialogUtils.showConfirmDialog(this, "", title, "", "", false, new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialogInterface) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("starLive", true);
                    LoginNavigator.showMainPage(StarOcDialogAcitivty.this, 3, bundle);
                    finish();
                }

                @Override
                public void onCancelClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            // The message view is kept so that the dialog's text can be replaced.
            messageView = (TextView) dialog.findViewById(android.R.id.message);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            messageView.setText(title);
            dialog.show();
        }
    }

    public static void listenPlayRemind(final Context context) {
        AgentSocketManager.addListener(new ReplyListener() {
            @Override
            public void onReply(CmdPayload cmdPayload) {
                if (cmdPayload == null) {
                    return;
                }
                if (cmdPayload.getCmd() == 6002001) {
                    // Payloads of any other type are ignored.
                    if (cmdPayload.getPayload() != null && cmdPayload.getPayload() instanceof PlayRemindMsg.PlayRemindContent) {
                        PlayRemindMsg.PlayRemindContent remind = (PlayRemindMsg.PlayRemindContent) cmdPayload.getPayload();
                        String notPlayContent = remind.getNotPlayContent();
                        String playingContent = remind.getPlayingContent();
                        // The choice depends on whichever activity is on top when the message
                        // arrives.
                        Activity activity = LoginNavigator.getTopActivity();
                        if (activity instanceof MobileLiveStudioActivity) {
                            if (!StarOcHelper.isInOfficialChannel()) {
                                EventBus.getDefault().post(new OcRemindEvent(playingContent));
                            }
                        } else {
                            showDialog(context, notPlayContent);
                        }
                    }
                }
            }
        }, 6002001);
    }

}
