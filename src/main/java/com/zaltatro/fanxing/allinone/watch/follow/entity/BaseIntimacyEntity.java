/*
 * Holds a user's intimacy level, plate, guard type and light-up flag as parsed from a response.
 * getIntimacyVo copies them into a new IntimacyVo. plateName starts empty rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;

public class BaseIntimacyEntity implements BaseResponse {
    /**
     * 用户亲密度等级
     */
    public int intimacyLevel;
    /**
     * 亲密度爵位名称
     */
    public String plateName="";

    /**
     * 守护类型
     */
    public int guardType;
    /**
     * 亲密度爵位id
     */
    public int plateId;
    /**
     * 爵位点亮标志
     */
    public int intimacyLightUp;


    /**
     * Each call builds a new IntimacyVo, so changes to the returned object do not reach this
     * entity.
     */
    public IntimacyVo getIntimacyVo(){
        IntimacyVo vo=new IntimacyVo();
        vo.level=intimacyLevel;
        vo.nameplate=plateName;
        vo.type=guardType;
        vo.plateId=plateId;
        vo.lightUp=intimacyLightUp;
        return vo;
    }
}
