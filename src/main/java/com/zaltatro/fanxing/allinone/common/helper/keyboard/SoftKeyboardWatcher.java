package com.zaltatro.fanxing.allinone.common.helper.keyboard;

import android.content.Context;
import android.view.View;

/** Watches for the soft keyboard (see KeyboardHeightHelper) from an activity or a view's activity. */
public class SoftKeyboardWatcher extends KeyboardHeightHelper {
    private Context context;

    public SoftKeyboardWatcher() {
    }

    public SoftKeyboardWatcher(View view) {
        this.context = view != null ? view.getContext() : null;
    }

    /** Told when the soft keyboard shows, with its height in pixels, and when it hides. */
    public interface Listener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /** Starts watching the activity of the view given at creation for the listener. */
    public void addListener(final Listener listener) {
        register(null, new KeyboardHeightListener() {
            @Override
            public void onKeyboardChanged(int state, int height) {
                if (state == 0) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
    }

    /** Starts watching context's activity, or the activity of the view given at creation. */
    public void register(Context context, KeyboardHeightListener listener) {
        start(context != null ? context : this.context, listener);
    }
}
