/*
 * Callback for a tapped album item, given its view, the full list and its index.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.view.View;

import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;

import java.util.List;

public interface OnAlbumItemClickListener
{
    void onAlbumItemClick(View itemView, List<AlbumItemEntity> data, int index);
}
