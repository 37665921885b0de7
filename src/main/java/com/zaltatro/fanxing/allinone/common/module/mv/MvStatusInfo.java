package com.zaltatro.fanxing.allinone.common.module.mv;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * The state of one recorded MV: its video, the room and the two users it belongs to, the record
 * status that the server reports and the command that the app derives from it.
 */
public class MvStatusInfo implements BaseEntity, Serializable {

    private static final long serialVersionUID = 1L;

    public long videoId;
    public long roomId;
    public long actorUserId;
    public String actorName;
    public long directorUserId;
    public String title;
    public int status;
    public String cmd;
}
