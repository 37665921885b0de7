package com.zaltatro.fanxing.allinone.watch.starlight.listener;

import android.view.View;

/**
 * An action on a list row: the view tapped, the action (or the row's position) and the row's data.
 */
public interface ItemActionListener<T> {
    void onItemAction(View view, int actionId, T data);
}
