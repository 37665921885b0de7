package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

/**
 * The mention of a viewer in the chat input: "@name " at the start of the text, covered by an
 * AtMentionSpan that keeps the viewer. It is put in, taken out (and put back) and deleted whole.
 */
public class AtMentionHelper {

    private AtMentionHelper() {
    }

    /** Puts the viewer's mention at the start of the input; answers the position after it. */
    public static int insertMention(EditText editText, MobileViewerEntity viewer) {
        AtMentionSpan span = new AtMentionSpan(viewer);
        String text = span.getText();
        Editable editable = editText.getText();
        editable.insert(0, text);
        editable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.length();
    }

    /** Takes the mentions (their text and spans) out of the input; answers the spans taken. */
    public static AtMentionSpan[] removeMentions(EditText editText) {
        Editable editable = editText.getText();
        AtMentionSpan[] spans = editable.getSpans(0, editable.length(), AtMentionSpan.class);
        for (AtMentionSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            editable.removeSpan(span);
            if (start >= 0 && end > start) {
                editable.delete(start, end);
            }
        }
        return spans;
    }

    /** Puts back the mentions that removeMentions took out, at the start of the input. */
    public static void restoreMentions(EditText editText, AtMentionSpan[] spans) {
        for (int i = spans.length - 1; i >= 0; i--) {
            String text = spans[i].getText();
            editText.getText().insert(0, text);
            editText.getText().setSpan(spans[i], 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The delete key: with the cursor right after a mention (and nothing selected) the whole
     * mention goes, and the key is taken (true); else the key deletes as usual (false).
     */
    public static boolean handleDelete(EditText editText) {
        int start = editText.getSelectionStart();
        if (start != editText.getSelectionEnd()) {
            return false;
        }
        Editable editable = editText.getText();
        for (AtMentionSpan span : editable.getSpans(start, start, AtMentionSpan.class)) {
            if (editable.getSpanEnd(span) == start) {
                int spanStart = editable.getSpanStart(span);
                editable.removeSpan(span);
                editable.delete(spanStart, start);
                return true;
            }
        }
        return false;
    }

    /** The first mention of the input, or null. */
    public static AtMentionSpan getMentionSpan(EditText editText) {
        Editable editable = editText.getText();
        AtMentionSpan[] spans = editable.getSpans(0, editable.length(), AtMentionSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /** The input as the text the chat sends: the mentions as their plain "@name " text. */
    public static String toPlainText(Editable editable) {
        return editable == null ? "" : editable.toString();
    }
}
