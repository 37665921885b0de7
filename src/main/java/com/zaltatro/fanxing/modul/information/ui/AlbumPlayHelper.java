package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumData;
import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumSdk;
import com.zaltatro.fanxing.modul.album.entity.AlbumDetailEntity;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;

/**
 * Opens an album of a music page: makes the album's play information (with the room and user it
 * is played for) and hands it to the page's listener, which shows its player panel.
 */
public class AlbumPlayHelper {

    /** The album to open. */
    public static class AlbumPlayItem {
        public long albumId;
        public String albumName;
        public String picUrl;
        /** Opened without a room (an album sold outside any room); the list entities name none. */
        public boolean standalone;
        /** The album's detail has been fetched. */
        public boolean detailLoaded;

        public static AlbumPlayItem from(AlbumItemEntity album) {
            AlbumPlayItem item = new AlbumPlayItem();
            item.albumId = album.getAlbumId();
            item.albumName = album.getAlbumName();
            item.picUrl = album.getPicUrl();
            return item;
        }

        public static AlbumPlayItem fromAlbumItem(AlbumItemEntity album) {
            return album == null ? null : from(album);
        }

        public static AlbumPlayItem fromAlbumDetail(AlbumDetailEntity detail) {
            if (detail == null) {
                return null;
            }
            AlbumPlayItem item = new AlbumPlayItem();
            try {
                item.albumId = Long.parseLong(detail.album_id);
            } catch (NumberFormatException e) {
                item.albumId = 0;
            }
            item.albumName = detail.album_name;
            item.picUrl = detail.sizable_cover;
            item.detailLoaded = true;
            return item;
        }
    }

    /** Takes the album to play; pages override the name they use. */
    public abstract static class AlbumPlayListener {
        public void onPlay(AlbumSdk.AlbumPlayInfo info) {
            if (info instanceof AlbumData.OpenInfo) {
                onOpenAlbum((AlbumData.OpenInfo) info);
            }
        }

        public void onOpenAlbum(AlbumData.OpenInfo info) {
        }
    }

    private Activity activity;
    private AlbumPlayListener listener;

    public AlbumPlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AlbumPlayListener listener) {
        this.listener = listener;
    }

    public void setOnPlayListener(AlbumPlayListener listener) {
        setListener(listener);
    }

    /** Opens the album without a room. */
    public void open(AlbumPlayItem item) {
        play(item, 0, 0);
    }

    /** Opens the album for the room and user given. */
    public void open(AlbumPlayItem item, int roomId, long userId) {
        play(item, roomId, userId);
    }

    public void showAlbum(AlbumPlayItem item) {
        open(item);
    }

    public void loadAlbum(AlbumPlayItem item, int roomId, long userId) {
        open(item, roomId, userId);
    }

    private void play(AlbumPlayItem item, int roomId, long userId) {
        if (item == null || listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        AlbumData.OpenInfo info = new AlbumData.OpenInfo();
        info.albumId = item.albumId;
        info.albumName = item.albumName;
        info.picUrl = item.picUrl;
        info.roomId = roomId;
        info.userId = userId;
        listener.onPlay(info);
    }

    public void release() {
        listener = null;
        activity = null;
    }
}
