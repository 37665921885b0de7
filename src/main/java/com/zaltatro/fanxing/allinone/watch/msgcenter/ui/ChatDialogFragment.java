package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.support.v4.app.DialogFragment;

/**
 * The dialog that holds a chat page as its child (BaseChatFragment takes its window from it).
 */
public class ChatDialogFragment extends DialogFragment {
}
