/*
 * Compact form of an avatar: a rule id, cover, face config, skin colour, category and model type,
 * plus items that each name a material, its colour and optional face parameters.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class VirtualAvatarSimpleEntity implements BaseEntity {

    public int ruleId;
    public String coverPicUrl = "";
    public List<Item> list;
    public String autoFaceConfig;
    public String skinColor;
    private int category;
    public int modelType;


    /**
     * The list is assigned as passed rather than copied, so later changes to it show through this
     * entity.
     */
    public VirtualAvatarSimpleEntity(int ruleId, String coverPicUrl, List<Item> list, String autoFaceConfig, String skinColor, int category, int modelType) {
        this.ruleId = ruleId;
        this.coverPicUrl = coverPicUrl;
        this.modelType = modelType;
        this.autoFaceConfig = autoFaceConfig;
        this.skinColor = skinColor;
        this.category = category;
        this.list = list;
    }

    public static class Item implements BaseEntity {
        public int materialId;
        public String color;
        public List<VirtualAvatarFaceCustomEntity> faceParamList;

        /**
         * Leaves faceParamList null, so callers must check it before iterating.
         */
        public Item(int materialId, String color) {
            this(materialId, color, null);
        }

        public Item(int materialId, String color, List<VirtualAvatarFaceCustomEntity> faceParamList) {
            this.materialId = materialId;
            this.color = color;
            this.faceParamList = faceParamList;
        }
    }

}
