/*
 * Supplies an adapter with item count, items looked up by index and category, view types per
 * index, and view binding.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.view.View;

/**
 * Adapter data provider interface.
 *
 */
public interface AdapterProvider {
    int getCount();

    Object getItem(int index, int category);

    int getViewTypeCount();

    int getItemType(int index);

    void bindView(View view);
}
