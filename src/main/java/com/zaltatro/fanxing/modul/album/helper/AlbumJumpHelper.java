/*
 * Packs the album fields into a Bundle under fixed string keys. It then asks the live delegate to
 * start the page registered as PAGE_EDIT_ALBUM.
 */
package com.zaltatro.fanxing.modul.album.helper;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

/**
 * 打开专辑编辑页（EditSongInfoActivity，页面 441351477），带上网页给的专辑信息。
 */
public class AlbumJumpHelper {

    private static final int PAGE_EDIT_ALBUM = 441351477;

    private AlbumJumpHelper() {
    }

    public static void open(Activity activity, String albumId, String albumName, String starNickName,
                            String albumIntro, String albumCover) {
        // A null or finishing activity can't host the new page, so nothing is started.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // These keys must match the ones the target page reads; a null value is stored as null.
        bundle.putString("albumId", albumId);
        bundle.putString("albumName", albumName);
        bundle.putString("starNickName", starNickName);
        bundle.putString("albumIntro", albumIntro);
        bundle.putString("albumCover", albumCover);
        LiveDelegateHolder.getDelegate().startActivityWithPageId(activity, PAGE_EDIT_ALBUM, bundle);
    }
}
