package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * The private parts of a star's dynamics that the viewer may see now (after following or buying):
 * for each dynamic by id, its priority flag and its photos.
 */
public class DynamicPrivateEntity implements BaseResponse {
    public long starKugouId;
    public List<DynamicsItem> dynamicList;

    public static class DynamicsItem {
        public String id;
        public int hasPriority;
        public List<DynamicsDetailEntity.DynamicsPhoto> imgs;
    }
}
