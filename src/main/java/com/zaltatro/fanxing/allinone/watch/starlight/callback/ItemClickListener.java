package com.zaltatro.fanxing.allinone.watch.starlight.callback;

import com.zaltatro.fanxing.allinone.watch.starlight.listener.OnItemClickListener;

/**
 * The name under which the pickers hand an OnItemClickListener to the adapters.
 */
public interface ItemClickListener<T> extends OnItemClickListener<T> {
}
