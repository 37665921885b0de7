package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 不连麦PK的信息，由PK的socket消息解析（Gson）。moduleId 8 是不连麦PK。
 */
public class NoLinksPkInfo implements BaseEntity {

    /** PK的id。 */
    public int id;
    /** 玩法模块，8 是不连麦PK。 */
    public int moduleId;
}
