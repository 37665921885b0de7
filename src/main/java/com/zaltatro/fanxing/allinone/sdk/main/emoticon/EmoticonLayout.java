package com.zaltatro.fanxing.allinone.sdk.main.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener.OnVipEmoticonClickListener;

/**
 * The emoticon panel under a text input: picks emoticons into the input that it is attached to.
 */
public abstract class EmoticonLayout extends LinearLayout {

    public EmoticonLayout(Context context) {
        super(context);
    }

    public EmoticonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the input that picked emoticons go into; simpleMode shows the plain set only. */
    public abstract void attachInput(EditText inputField, boolean simpleMode);

    public abstract void setVipEmoticonClickListener(OnVipEmoticonClickListener listener);
}
