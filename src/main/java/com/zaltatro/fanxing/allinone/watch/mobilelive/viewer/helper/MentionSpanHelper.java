package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

/**
 * Watches the chat input's cursor (set over the whole text by ChatEditableFactory): a cursor put
 * inside a mention moves to the mention's end, so a mention is never split by typing.
 */
public class MentionSpanHelper implements SpanWatcher {

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (what != Selection.SELECTION_START && what != Selection.SELECTION_END) {
            return;
        }
        for (AtMentionSpan span : text.getSpans(nstart, nend, AtMentionSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (nstart > spanStart && nstart < spanEnd) {
                if (what == Selection.SELECTION_START) {
                    Selection.setSelection(text, spanEnd, Math.max(spanEnd, Selection.getSelectionEnd(text)));
                } else {
                    Selection.setSelection(text, Math.min(Selection.getSelectionStart(text), spanEnd), spanEnd);
                }
                return;
            }
        }
    }
}
