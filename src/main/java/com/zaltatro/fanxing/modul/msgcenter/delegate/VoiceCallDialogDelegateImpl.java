package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatTab;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.VoiceCallDialogDelegate;

/** The voice call dialog of a private chat page, bound to the page and its chat tab. */
public class VoiceCallDialogDelegateImpl implements VoiceCallDialogDelegate {
    private final Activity activity;
    private final ChatTab chatTab;

    public VoiceCallDialogDelegateImpl(Activity activity, ChatTab chatTab) {
        this.activity = activity;
        this.chatTab = chatTab;
    }
}
