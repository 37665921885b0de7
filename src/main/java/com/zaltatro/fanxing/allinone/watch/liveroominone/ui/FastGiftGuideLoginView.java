package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 快捷送礼引导登录View: the entry that the quick gift area shows, in place of the gift button, to a
 * viewer who is not logged in. It stays hidden until its holder shows it; a tap reaches the holder's
 * click listener, which starts the login.
 */
public class FastGiftGuideLoginView extends TextView {

    public FastGiftGuideLoginView(Context context) {
        this(context, null);
    }

    public FastGiftGuideLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.fa_fast_gift_guide_login);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setGuideVisibility(int visibility) {
        setViewVisibility(visibility);
    }
}
