package com.zaltatro.fanxing.modul.mainframe.event;

import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;

/**
 * Posted when the logged-in user's photo album changed; carries the album as it is now.
 */
public class UserAlbumUpdateEvent {
    public final UserAlbumDetailEntity mUserAlbumDetailEntity;

    public UserAlbumUpdateEvent(UserAlbumDetailEntity entity) {
        this.mUserAlbumDetailEntity = entity;
    }
}
