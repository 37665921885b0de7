package com.zaltatro.fanxing.modul.playlist;

/**
 * The count is separate from getItems() and need not equal its size.
 */
public interface ItemCountSource extends PlayListSource {
    int getItemCount();
}
