/*
 * Callback through which a list reports that one of its entries was selected.
 */
package com.zaltatro.fanxing.modul.playlist.control;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;

public interface ItemClickListener {

    /**
     * Item子项被点击回调接口
     */
    void onItemSelected(SelectedItem item);
}
