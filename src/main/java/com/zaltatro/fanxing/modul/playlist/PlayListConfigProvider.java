/*
 * An item-count source that can also hand out its play list configuration.
 */
package com.zaltatro.fanxing.modul.playlist;

import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;

public interface PlayListConfigProvider extends ItemCountSource {

    PlayListConfig getPlayListConfig();
}
