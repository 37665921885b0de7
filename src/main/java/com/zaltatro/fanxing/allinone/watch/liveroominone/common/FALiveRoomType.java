/*
 * Source-only int constants naming live room types, from 0 to 6; the annotation is discarded after
 * compilation, so it only marks int values in source. These numbers differ from LiveType and
 * RoomType (voice is 3 here but 1 in LiveType), so values must not be passed between them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FALiveRoomType {

    int TYPE_NORMAL = 0;
    int TYPE_KUGOULIVE = 1;
    int TYPE_OFFICIALCHANNEL = 2;
    int TYPE_VOICE = 3;
    int TYPE_GAME = 4;
    int TYPE_SALES_EXCLUSIVE = 5;
    int TYPE_KUCY = 6;

}
