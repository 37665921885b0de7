package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The state of the dynamic being edited that lives across pages: the text the editor opens with
 * (a topic page's default content or a kept draft) and whether the edit was started from the
 * dynamics page, which sends the user home once the post is done. An instance counts the text of
 * the edit page against its limit and keeps it as the draft.
 */
public class DynamicEditUtils {

    private static String draft;
    private static boolean editing;

    /** Told when the text grows past the limit. */
    public interface LimitCallback {
        void onLimitExceeded();
    }

    private int limit = 140;
    private LimitCallback limitCallback;
    private EditText editText;
    private TextWatcher watcher;

    public DynamicEditUtils(Context context) {
    }

    /** Shows the text's length in counter as it changes, and keeps the text as the draft. */
    public void bindCounter(EditText edit, final TextView counter) {
        release();
        editText = edit;
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                counter.setText(String.valueOf(length));
                draft = s.toString();
                if (exceedsLimit(length) && limitCallback != null) {
                    limitCallback.onLimitExceeded();
                }
            }
        };
        edit.addTextChangedListener(watcher);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public boolean exceedsLimit(int length) {
        return length > limit;
    }

    public void setLimitCallback(LimitCallback callback) {
        limitCallback = callback;
    }

    /** Puts the kept draft back into the text field. */
    public void restoreDraft() {
        if (editText != null && draft != null) {
            String text = draft;
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    public void release() {
        if (editText != null && watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        watcher = null;
    }

    /** The text as it is sent: without leading and trailing blanks. */
    public static String formatContent(String content) {
        return content == null ? null : content.trim();
    }

    /** The editor opens with this text. */
    public static void setDefaultContent(String content) {
        draft = content;
    }

    public static String getDraft() {
        return draft;
    }

    public static void clearDraftCache() {
        draft = null;
    }

    public static void setEditing(boolean value) {
        editing = value;
    }

    /** After a post, the user goes back to the home page when the edit was started from the dynamics page. */
    public static boolean shouldReturnHome() {
        return editing;
    }

    public static void clearEditState() {
        editing = false;
    }

    /** A new edit starts empty. */
    public static void reset() {
        draft = null;
        editing = false;
    }
}
