package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget;

/**
 * Told which item of a comment list (or dialog) was clicked.
 */
public interface CommentItemClickListener<T> {
    void onItemClick(T item);
}
