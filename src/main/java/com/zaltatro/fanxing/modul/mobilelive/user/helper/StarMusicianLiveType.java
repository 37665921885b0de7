/*
 * Source-retention int constants for a room's live type: 100 means no concert, 10 concert
 * rehearsal, 11 concert.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StarMusicianLiveType {

    int OTHER_LIVE_TYPE = 100;//非演唱会直播

    int MUSICIAN_LIVE_REHEARSAL = 10;//演唱会排期直播

    int MUSICIAN_LIVE = 11;//演唱会直播
}
