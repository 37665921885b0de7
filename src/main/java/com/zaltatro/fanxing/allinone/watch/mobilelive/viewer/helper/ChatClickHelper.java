/*
 * Builds the clickable user name of a chat row and passes the helper itself to the callback on a
 * tap. A span from getText copies the name when it is built, but it reads color at draw time and
 * the callback reads the id at click time, so a later setUser or setColor also changes what an
 * earlier span draws and reports.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 公屏一行里可点击的用户名：持有当前绑定的用户（id 与昵称）和颜色，{@link #getText()} 给出带点击的昵称，
 * 点击时把自己交给回调（回调再按 {@link #getId()} 处理）
 */
public class ChatClickHelper {

    public interface ClickCallback {
        void onClick(ChatClickHelper helper);
    }

    private long id;
    private String name;
    private int color;
    private final ClickCallback callback;

    public ChatClickHelper(long id, String name, ClickCallback callback) {
        this.id = id;
        this.name = name;
        this.callback = callback;
    }

    public void setUser(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getId() {
        return id;
    }

    public CharSequence getText() {
        // A null or empty name gives empty text.
        String text = TextUtils.isEmpty(name) ? "" : name;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick(ChatClickHelper.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Until setColor is called, color is 0, which Android draws as fully transparent.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
