package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumData;
import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumSdk;

/**
 * The album panel that a page opens to play an album: the album's play info is shown in the
 * LiveRoomPanel it extends.
 */
public class AlbumDialog extends LiveRoomPanel {

    public AlbumDialog(Activity activity, boolean inRoom, boolean landscape) {
        super(activity, inRoom, landscape);
    }

    public void playAlbum(AlbumSdk.AlbumPlayInfo info) {
        if (info == null) {
            return;
        }
        AlbumData.OpenInfo open = new AlbumData.OpenInfo();
        open.kugouId = info.kugouId;
        open.userId = info.userId;
        open.roomId = info.roomId;
        open.albumId = info.albumId;
        open.albumName = info.albumName;
        open.picUrl = info.picUrl;
        show(open);
    }
}
