/*
 * Plain data for a star-vip type and level and the king title.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 星钻（星钻王）信息：星钻类型、星钻等级与星钻王称号。
 */
public class StarKingEntity implements BaseResponse {
    public int starvipType;
    public int starvipLevel;
    public String kingName = "";

    /**
     * Takes level before type, the opposite of the field order. A null kingName is stored as null
     * and replaces the "" default.
     */
    public static StarKingEntity createEntity(int starvipLevel, int starvipType, String kingName) {
        StarKingEntity entity = new StarKingEntity();
        entity.starvipLevel = starvipLevel;
        entity.starvipType = starvipType;
        entity.kingName = kingName;
        return entity;
    }
}
