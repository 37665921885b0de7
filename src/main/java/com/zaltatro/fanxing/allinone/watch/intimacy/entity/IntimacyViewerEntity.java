package com.zaltatro.fanxing.allinone.watch.intimacy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ViewerEntity;

import java.util.List;

/**
 * The room's viewer list with intimacy (Gson): the user's own row, the other viewers, and the
 * plate name that each row shows.
 */
public class IntimacyViewerEntity implements BaseEntity {
    public ViewerEntity self;
    public List<ViewerEntity> list;
    public String platName;
}
