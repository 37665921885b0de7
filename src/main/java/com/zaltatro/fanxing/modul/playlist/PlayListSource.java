/*
 * Supplies the entries that play controllers choose from.
 */
package com.zaltatro.fanxing.modul.playlist;

import java.util.List;

public interface PlayListSource {

    /**
     * 提供播放列表数据
     *
     * @return
     */
    List<SelectedItem> getItems();
}
