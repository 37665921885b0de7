package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 才艺PK的配置，随PK信息下发。
 */
public class ArtPkConfig implements BaseEntity {
}
