package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Pieces of a dynamic being published. An instance watches the text field of the edit page for a
 * topic ("#...") or a mention ("@...") being typed at the cursor, tells its callback about it, and
 * puts chosen topics into the text.
 */
public class DynamicsPublishUtils {

    /**
     * One "@name" found in the text: its range [start, end), the text, and which occurrence of
     * that name it is (from 0).
     */
    public static class AtSpan {
        public int start;
        public int end;
        public int index;
        public String text;
    }

    /**
     * Told when the topic being typed (the one at index) changes, and when topic input ends.
     */
    public interface PublishCallback {
        void onTopicTextChanged(int index, String content, boolean hotTopicMode);

        void onTopicInputEnd();
    }

    /** A publish is over: the users chosen to be mentioned are dropped. */
    public static void resetState() {
        AtUserManager.clearSelected();
    }

    private final EditText editText;
    private PublishCallback publishCallback;

    public DynamicsPublishUtils(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (publishCallback == null) {
                    return;
                }
                int start = openTopicStart();
                if (start < 0) {
                    publishCallback.onTopicInputEnd();
                    return;
                }
                String content = s.subSequence(start, cursor()).toString();
                // A lone "#" asks for the hot topics, and a topic chosen then is added anew.
                publishCallback.onTopicTextChanged(start, content, "#".equals(content));
            }
        });
    }

    public void setPublishCallback(PublishCallback callback) {
        publishCallback = callback;
    }

    private int cursor() {
        return Math.max(editText.getSelectionStart(), 0);
    }

    /**
     * Where the topic or mention being typed at the cursor starts: the last "#" or "@" before the
     * cursor with no blank after it and, for a "#", not the end of a topic already closed; -1 when
     * none is being typed.
     */
    private int openTopicStart() {
        CharSequence text = editText.getText();
        int cursor = cursor();
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                return -1;
            }
            if (c == '@') {
                return i;
            }
            if (c == '#') {
                int hashes = 0;
                for (int j = 0; j < i; j++) {
                    if (text.charAt(j) == '#') {
                        hashes++;
                    }
                }
                return hashes % 2 == 0 ? i : -1;
            }
        }
        return -1;
    }

    public boolean isTopicInputEnded() {
        return openTopicStart() < 0;
    }

    /** Starts a topic at the cursor. */
    public void insertTopicSymbol() {
        editText.getText().insert(cursor(), "#");
    }

    /** Puts the topic in place of the one being typed, or at the cursor. */
    public void insertTopic(String topic) {
        insertTopicAt(openTopicStart(), topic);
    }

    /** Puts the topic in place of the one typed from index, or at the cursor for -1. */
    public void insertTopicAt(int index, String topic) {
        Editable text = editText.getText();
        String value = wrap(topic);
        int cursor = cursor();
        if (index >= 0 && index <= cursor) {
            text.replace(index, cursor, value);
        } else {
            text.insert(cursor, value);
        }
    }

    public void replaceTopic(int index, String topic) {
        insertTopicAt(index, topic);
    }

    private static String wrap(String topic) {
        String value = topic == null ? "" : topic;
        if (!value.startsWith("#") && !value.startsWith("@")) {
            value = "#" + value + "#";
        }
        return value + " ";
    }
}
