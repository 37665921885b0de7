/*
 * One intimacy level together with the lowest and highest intimacy values that count as that
 * level.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 亲密度 等级表信息实体
 */
public class IntimacyLevelConfigEntity implements BaseResponse {

    public long minIntimacyValue;// 该等级时最低亲密度值
    public long maxIntimacyValue;// 该等级时最高亲密度值
    public int level;

}
