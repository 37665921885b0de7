package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One game, tool or activity entry of the room's side bar. key names the function; type 1 is a
 * native function, other types open link (3: a mini program). entityType 2 shows the entry in
 * the activity list.
 */
public class LiveRoomGameEntity implements BaseResponse {
    public String key;
    public String name;
    public String link;
    public int type;
    public int entityType;
    public String extParams;
    /** 1: the entry keeps a checked state (a switch or a red point) once it is used. */
    public int checkedState;

    public String getExtParams() {
        return extParams;
    }

    public boolean hasCheckedState() {
        return checkedState == 1;
    }
}
