/*
 * Static entry that passes every argument unchanged to AlbumJumpHelper.open, which checks the
 * activity and launches the page.
 */
package com.zaltatro.fanxing.modul.album.helper;

import android.app.Activity;

/**
 * 创建专辑：和 {@link AlbumJumpHelper#open} 是同一个入口。
 */
public class AlbumHelper {

    private AlbumHelper() {
    }

    public static void openCreateAlbum(Activity activity, String albumId, String albumName, String starNickName,
                                       String albumIntro, String albumCover) {
        AlbumJumpHelper.open(activity, albumId, albumName, starNickName, albumIntro, albumCover);
    }
}
