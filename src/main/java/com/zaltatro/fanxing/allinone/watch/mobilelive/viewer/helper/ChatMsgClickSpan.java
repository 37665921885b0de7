/*
 * Makes a chat nickname clickable by handing the span itself to the callback, which then reads the
 * user id from it. With a null callback, a click does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 公屏消息里可点击的用户昵称：点击时把自己（带着用户id与昵称）交给回调，文字无下划线、保持原色
 */
public class ChatMsgClickSpan extends ClickableSpan {

    public interface Callback {
        void onSpanClick(ChatMsgClickSpan chatMsgClickSpan);
    }

    private final long userId;
    private final String nickName;
    private final Callback callback;

    public ChatMsgClickSpan(long userId, String nickName, Callback callback) {
        this.userId = userId;
        this.nickName = nickName;
        this.callback = callback;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onSpanClick(this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is never applied and the text keeps
        // its own colour.
        ds.setUnderlineText(false);
    }
}
