/*
 * Reports a count of one while returning a fresh, empty item list on every call.
 */
package com.zaltatro.fanxing.modul.playlist;

import java.util.ArrayList;
import java.util.List;

public class DefaultPlayList implements ItemCountSource {

    @Override
    public List<SelectedItem> getItems() {
        return new ArrayList<>(0);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
