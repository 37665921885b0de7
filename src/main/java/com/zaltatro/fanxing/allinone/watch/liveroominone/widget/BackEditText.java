package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * An EditText that tells a listener when back is pressed while the soft keyboard is up (the key
 * that would otherwise only close the keyboard).
 */
public class BackEditText extends EditText {

    public interface OnBackKeyListener {
        void onBackKey(TextView view);
    }

    private OnBackKeyListener onBackKeyListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
        onBackKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackKeyListener != null) {
            onBackKeyListener.onBackKey(this);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
