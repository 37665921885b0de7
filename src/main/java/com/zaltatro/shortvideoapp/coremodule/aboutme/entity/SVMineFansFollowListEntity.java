package com.zaltatro.shortvideoapp.coremodule.aboutme.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of the user's fans or follows.
 */
public class SVMineFansFollowListEntity implements BaseEntity {
    public List<SVMineFansFollowEntity> list;

    /** One fan or follow: the user's kugou id and nickname. */
    public static class SVMineFansFollowEntity implements BaseEntity {
        public long kugou_id;
        public String nick_name;
    }
}
