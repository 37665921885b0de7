/*
 * A song-order room message with no fields of its own.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.text.TextUtils;

/**
 * 点歌的房间消息
 */
public class OrderSongMsg extends MobileSocketEntity {
    /**
     * Valid only when roomid is non-empty; a null or "" roomid gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(roomid);
    }
}
