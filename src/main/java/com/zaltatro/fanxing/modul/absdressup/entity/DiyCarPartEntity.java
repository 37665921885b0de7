/*
 * Serializable, cloneable model of one selectable car part: its id, name, value, thumbnail, price,
 * type code and an optional ext holding a limit. clone produces a copy, setValue pushes this
 * part's fields into another instance, and hasRes tells whether type is one of a fixed set of
 * codes.
 */
package com.zaltatro.fanxing.modul.absdressup.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.io.Serializable;

public class DiyCarPartEntity implements BaseResponse, Serializable, Cloneable {

    private static final long serialVersionUID = -1432583239126259605L;

    public static class ConfigExtEntity implements BaseResponse {

        public int limit;

        @Override
        public String toString() {
            return "ConfigExtEntity{" +
                    "limit=" + limit +
                    '}';
        }
    }

    public String goodsExt = "";
    public String goodsId = "";
    public String goodsName = "";  //资源名称
    public String goodsValue = "";
    public String goodsPic = "";//资源缩略图
    public long goodsPrice;
    public int type;
    public int userLogoFlag;
    public ConfigExtEntity ext;

    @Override
    public DiyCarPartEntity clone() {
        DiyCarPartEntity obj;
        try {
            // super.clone already copies every field shallowly; the assignments below repeat most
            // of them so the fallback new instance also gets them. ext is shared by reference, not
            // copied.
            obj = (DiyCarPartEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            obj = new DiyCarPartEntity();
        }

        obj.goodsId = this.goodsId;
        obj.goodsName = this.goodsName;
        obj.goodsValue = this.goodsValue;
        obj.goodsPic = this.goodsPic;
        obj.goodsPrice = this.goodsPrice;
        obj.type = this.type;
        obj.ext = this.ext;

        return obj;
    }

    public boolean hasRes() {
        // The codes match ConfigType Body, Wing, BackGround, Anim and GiftAnim; Suit, Sign, Color
        // and UnKnow give false.
        return type == 2 || type == 3 || type == 5 || type == 7 || type == 8;
    }

    /**
     * Copies from this object into the argument, not the reverse; type, ext and goodsExt are left
     * unchanged and a null argument is ignored.
     */
    public void setValue(DiyCarPartEntity entity) {
        if (entity != null) {
            entity.goodsName = this.goodsName;
            entity.goodsValue = this.goodsValue;
            entity.goodsPic = this.goodsPic;
            entity.goodsPrice = this.goodsPrice;
            entity.goodsId = this.goodsId;
            entity.userLogoFlag = this.userLogoFlag;
        }
    }

    @Override
    public String toString() {
        return "DiyRocketPartEntity{" +
                "goodsId=" + goodsId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsValue='" + goodsValue + '\'' +
                ", goodsPic='" + goodsPic + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", type=" + type +
                ", ext=" + ext +
                '}';
    }
}
