package com.zaltatro.fanxing.modul.mainframe.event;

import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;

/**
 * Posted when the signed-in user's own photo album has loaded.
 */
public class UserAlbumLoadedEvent {
    public final UserAlbumDetailEntity album;

    public UserAlbumLoadedEvent(UserAlbumDetailEntity album) {
        this.album = album;
    }
}
