/*
 * Intimacy level table: level entries keyed by string, each holding one level's value range, plus
 * the highest level.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.Map;

/**
 * 亲密度 等级表信息列表实体
 */
public class IntimacyLevelConfigDetailEntity implements BaseResponse {

    public Map<String, IntimacyLevelConfigEntity> levelIntimacyMap;
    public int maxLevel;//最大等级

}
