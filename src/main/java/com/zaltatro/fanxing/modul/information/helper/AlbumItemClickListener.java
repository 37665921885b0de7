/*
 * Callback for a click on an album item, given the clicked view, the item list and the item's
 * position.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.view.View;

import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;

import java.util.List;

public interface AlbumItemClickListener {
    void onAlbumItemClick(View viewHolder, List<AlbumItemEntity> itemEntities, int position);
}
