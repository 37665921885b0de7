/*
 * Builds the Editable for a chat input so that the given SpanWatchers are attached over the whole
 * text each time a new Editable is made.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * @Description 让Span跟随文字一起左右移动的编辑工厂
 */
public class ChatEditableFactory extends Editable.Factory {

    private final SpanWatcher[] watchers;

    public ChatEditableFactory(SpanWatcher... watchers) {
        this.watchers = watchers;
    }

    @Override
    public Editable newEditable(CharSequence content) {
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf(content);
        if (this.watchers != null) {
            for (SpanWatcher watcher : this.watchers) {
                // INCLUSIVE_INCLUSIVE makes the span grow when text is typed at either end, so
                // each watcher keeps covering all the content and keeps getting span change
                // callbacks.
                sb.setSpan(watcher, 0, content.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return sb;
    }

}
