package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;

/**
 * Base of the parts that hang on a private chat page (its dialogs): the page's activity and the
 * chat tab that tells whom the chat is with.
 */
public abstract class ChatPageDelegate extends BaseActivityPresenter {
    protected final ChatTab mChatTab;

    public ChatPageDelegate(Activity activity, ChatTab chatTab) {
        super(activity);
        this.mChatTab = chatTab;
    }
}
