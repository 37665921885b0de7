/*
 * Handles the @mention TopicSpan in a chat input's Editable. insertAtSpan puts the mention at the
 * front; the find methods return the first span that getSpans reports. handleDeleteKey and
 * clearAtSpans remove a mention's text whole, and getPlainText returns the text without mentions.
 * Each method reads editText.getText() afresh, so every call works on the field's current content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

/**
 * 输入框里的 TopicSpan（“@昵称 ”）：插入、查找、整段删除，以及去掉它之后的正文
 */
public class EditTextSpanHelper {

    private EditTextSpanHelper() {
    }

    /**
     * 在输入框开头插入“@昵称 ”，返回它的结尾位置（光标应停的位置）
     */
    public static int insertAtSpan(EditText editText, MobileViewerEntity entity) {
        // A null nickname still gives "@ " (two characters). "Tom" gives "@Tom ", whose length 5
        // is also the returned cursor position.
        String text = "@" + (entity.nickName == null ? "" : entity.nickName) + " ";
        Editable editable = editText.getText();
        editable.insert(0, text);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention out of the span.
        editable.setSpan(new TopicSpan(entity), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.length();
    }

    /**
     * 去掉输入框里所有的 TopicSpan 及其文字
     */
    public static void clearAtSpans(EditText editText) {
        Editable editable = editText.getText();
        for (TopicSpan span : editable.getSpans(0, editable.length(), TopicSpan.class)) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            editable.removeSpan(span);
            // A span whose position is not found (start -1) is removed without deleting any text.
            if (start >= 0 && end >= start) {
                editable.delete(start, end);
            }
        }
    }

    public static TopicSpan findAtSpan(EditText editText) {
        Editable editable = editText.getText();
        TopicSpan[] spans = editable.getSpans(0, editable.length(), TopicSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    public static TopicSpan getTopicSpan(EditText editText) {
        return findAtSpan(editText);
    }

    /**
     * 开头 TopicSpan 的长度，没有时为 0
     */
    public static int getTopicLength(EditText editText) {
        TopicSpan span = findAtSpan(editText);
        // This uses getSpanEnd rather than the span's own length, so the result equals the
        // mention's length only while the mention starts the text, where insertAtSpan puts it.
        return span != null ? Math.max(0, editText.getText().getSpanEnd(span)) : 0;
    }

    /**
     * 光标紧跟在一个 TopicSpan 之后按删除键时，整段删掉并返回 true（删除键已处理）
     */
    public static boolean handleDeleteKey(EditText editText) {
        Editable editable = editText.getText();
        int cursor = Selection.getSelectionStart(editable);
        // When a range is selected, the key is left to the normal delete.
        if (cursor != Selection.getSelectionEnd(editable)) {
            return false;
        }
        for (TopicSpan span : editable.getSpans(0, editable.length(), TopicSpan.class)) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Only a span that ends exactly at the cursor counts. With "@Tom hi" and the cursor at
            // 5, right after "@Tom ", all five characters go in one step.
            if (end == cursor && start >= 0) {
                editable.removeSpan(span);
                editable.delete(start, end);
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉 TopicSpan 的文字后剩下的正文
     */
    public static String getPlainText(Editable editable) {
        StringBuilder builder = new StringBuilder(editable);
        TopicSpan[] spans = editable.getSpans(0, editable.length(), TopicSpan.class);
        // 从后往前删，前面 span 的位置不受影响
        java.util.Arrays.sort(spans, (a, b) -> ((Spannable) editable).getSpanStart(b) - ((Spannable) editable).getSpanStart(a));
        for (TopicSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (start >= 0 && end >= start) {
                builder.delete(start, end);
            }
        }
        return builder.toString();
    }
}
