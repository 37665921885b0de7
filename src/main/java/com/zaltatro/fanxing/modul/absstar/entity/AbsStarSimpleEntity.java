/*
 * Plain value objects describing a look built from a rule id, a cover picture, a skin color, a
 * list of material Items that may carry face parameters, and CustomItem entries keyed by two face
 * ids with a value. Everything is set through constructors into public fields, with no logic
 * beyond defaulting.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class AbsStarSimpleEntity implements BaseResponse {
    public int modelType;
    public int ruleId;
    public String coverPicUrl;
    public String skinColor;
    public List<Item> list;
    public List<CustomItem> extBodyParam;

    /**
     * Short form: skinColor becomes an empty string, modelType stays 0 and extBodyParam stays
     * null.
     */
    public AbsStarSimpleEntity(int ruleId, String coverPicUrl, List<Item> list) {
        this.skinColor = "";
        this.ruleId = ruleId;
        this.coverPicUrl = coverPicUrl;
        this.list = list;
    }

    public AbsStarSimpleEntity(int ruleId,String coverPicUrl, List<Item> list,int modelType,String skinColor, List<CustomItem> extBodyParam) {
        // This empty default is overwritten a few lines below, so a null skinColor argument leaves
        // the field null.
        this.skinColor = "";
        this.ruleId = ruleId;
        this.coverPicUrl = coverPicUrl;
        this.list = list;
        this.modelType = modelType;
        this.skinColor = skinColor;
        this.extBodyParam = extBodyParam;
    }

    public static class Item implements BaseResponse {
        public int materialId;
        public String color;
        public List<AbsStarFaceCustomEntity> faceParamList;

        /**
         * Delegates to the full constructor with a null faceParamList.
         */
        public Item(int materialId, String color) {
            this(materialId,color,null);
        }

        public Item(int materialId, String color,List<AbsStarFaceCustomEntity> faceParamList) {
            this.materialId = materialId;
            this.color = color;
            this.faceParamList = faceParamList;
        }
    }

    public static class CustomItem implements BaseResponse {
        public String firstFaceId;
        public String secondFaceId;
        public String paramValue;

        public CustomItem(String firstFaceId, String secondFaceId, String paramValue) {
            // These empty-string defaults are replaced by the arguments right after, so null
            // arguments still end up as null fields.
            this.firstFaceId = "";
            this.secondFaceId = "";
            this.paramValue = "";
            this.firstFaceId = firstFaceId;
            this.secondFaceId = secondFaceId;
            this.paramValue = paramValue;
        }
    }
}
