package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;

/**
 * The live room's private chat detail: the chat with the user that the room puts in the
 * arguments (ChatLauncher's keys: target_kugouid, target_nickname, target_userlogo,
 * key_target_roomid, jump_source). When it is shown, the chat is offered to the room first,
 * through its Handler.Callback as a Message whose obj is the arguments; when the room does not
 * handle it, the chat page opens with that user.
 */
public class PrivateDetailDialog extends BaseFragment {

    private Handler.Callback requestCallback;
    private boolean handedOn;

    public static Fragment newInstance(Handler.Callback callback) {
        PrivateDetailDialog dialog = new PrivateDetailDialog();
        dialog.requestCallback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (handedOn || args == null) {
            return;
        }
        handedOn = true;
        Message message = Message.obtain(null, args.getInt("jump_source"), args);
        if (requestCallback == null || !requestCallback.handleMessage(message)) {
            ChatLauncher.startChat(getContext(), args.getInt("jump_source"), args.getLong("target_kugouid"),
                    args.getString("target_nickname"), args.getString("target_userlogo"),
                    args.getInt("key_target_roomid"), 0, 0);
        }
    }
}
