/*
 * Source-only int constants for room kinds. Negative values mark failure (-1) or invalid (-2), and
 * 1 is unassigned. KUGOULIVE is 2 here but 1 in FALiveRoomType.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoomType {

     int TYPE_NORMOL = 0;
     int TYPE_KUGOULIVE = 2;
     int TYPE_OFFICIALCHANNEL = 3;
     int TYPE_FAIL = -1;
     int TYPE_INVAILD = -2;
}
