package com.zaltatro.fanxing.allinone.common.widget.span;

/**
 * Told when a clickable part of a message (a name, a link) is tapped, with the id that the part
 * carries. The span calls onSpanClick; each default hands on to the next name, so a filter
 * overrides the one name it uses.
 */
public abstract class ChatMessageFilter {

    public void onSpanClick(String id) {
        onClick(id);
    }

    public void onClick(String id) {
        onNameClick(id);
    }

    public void onNameClick(String name) {
        filter(name);
    }

    public void filter(String text) {
    }
}
