package com.zaltatro.fanxing.allinone.watch.common.protocol.album;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.album.protocol.AlbumDetailLoader;

/**
 * The user page's name for {@link AlbumDetailLoader}: a user's album.
 */
public class UserAlbumProtocol extends AlbumDetailLoader {

    public UserAlbumProtocol(Context context) {
        super(context);
    }
}
