/*
 * Four fields for a plot card, using lowercase and underscore names such as plotid instead of the
 * camelCase of the sibling classes.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧情名片数据实体类
 */
public class KucyPlotCardShowEntity implements BaseEntity {

    public int listpg_type;
    public long kgid_send;
    public long plotid;
    public long plotownerroleid;

}
