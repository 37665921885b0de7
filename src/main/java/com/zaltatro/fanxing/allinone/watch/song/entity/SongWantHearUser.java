package com.zaltatro.fanxing.allinone.watch.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A user who rewarded a song to hear it (an entry of a song order's reward list, parsed with Gson).
 */
public class SongWantHearUser implements BaseEntity {
}
