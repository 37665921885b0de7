/*
 * Response model for one DIY car configuration group: an integer type, its description and the
 * list of part entries in that group, with ConfigType naming the integer type codes.
 */
package com.zaltatro.fanxing.modul.absdressup.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DiyCarConfigEntity implements BaseResponse {

    public int type;
    public String typeDesc = "";
    public List<DiyCarPartEntity> detail;

    public static class ConfigExtEntity implements BaseResponse {

        public int limit;

        @Override
        public String toString() {
            return "ConfigExtEntity{" +
                    "limit=" + limit +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DiyRocketConfigEntity{" +
                "type=" + type +
                ", typeDesc='" + typeDesc + '\'' +
                ", detail=" + detail +
                '}';
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes; its members are plain int
     * constants, implicitly public static final, so callers read them as ConfigType.Body and so
     * on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigType {
        int UnKnow = 0;
        int Suit = 1;
        int Body = 2;
        int Wing = 3;
        int Sign = 4;//拉花
        int BackGround = 5;//背景
        int Color = 6;//颜色
        int Anim = 7;//通用动效
        int GiftAnim = 8;//礼物动效
    }
}
