package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;

/**
 * The answer to an MV status query (parsed with Gson): the MV's recording state.
 */
public class MvQueryInfo implements BaseEntity {
    public MvStatusInfo mv;
}
