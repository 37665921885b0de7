package com.zaltatro.fanxing.allinone.watch.starlight.listener;

import com.zaltatro.fanxing.allinone.common.widget.WidgetListeners;

/**
 * A list item was clicked: the view, its position and its data (see WidgetListeners.ItemClickListener).
 */
public interface OnItemClickListener<T> extends WidgetListeners.ItemClickListener<T> {
}
