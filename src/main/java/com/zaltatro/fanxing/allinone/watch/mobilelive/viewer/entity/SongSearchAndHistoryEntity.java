/*
 * One entry of song search or history; type takes a SongType value, SEARCH 0 or HISTORY 1.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SongSearchAndHistoryEntity implements BaseEntity {
    public String keyword;
    public String songName;
    public int type;


    @Retention(RetentionPolicy.SOURCE)
    public @interface SongType {
        int SEARCH = 0;
        int HISTORY = 1;
    }

}
