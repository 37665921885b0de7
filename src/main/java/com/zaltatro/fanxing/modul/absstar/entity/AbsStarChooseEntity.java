/*
 * Builds the ordered list of top-level categories, each holding subcategory slots whose material
 * lists start empty for other code to fill. The two flags decide which categories appear. The
 * global new-3D check on AbsStarDataManager decides which subcategory codes each category gets.
 * The nested AbsStarChooseSecEntity is the slot type: it repeats the parent category code and adds
 * its own code and a material list.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;

import java.util.ArrayList;
import java.util.List;

public class AbsStarChooseEntity implements BaseResponse {

    /**
     * Subcategory slots in display order; every instance built by create has a non-null list.
     */
    public List<AbsStarChooseSecEntity> data;
    /**
     * Only the category-500 entry gets a name here, from AbsStarMaterialHelper.getCategoryTitle;
     * every other entry built by create leaves it null.
     */
    public String name;
    /**
     * Top-level category code; entries from create use 400, 401, 500, 100, 700 or 300.
     */
    public int type;

    /**
     * Appends categories in a fixed order: 400 when either flag is set, then 401 and 500 only with
     * hasClothHair, then 100 always, then 700 under the new-3D check or 300 otherwise. The check
     * is re-read for each block. Example: hasFace true, hasClothHair false and new 3D on gives
     * [400 with 9 slots, 100 with 2, 700 with 4]. Both flags with new 3D off gives [400 (6), 401
     * (8), 500 (6), 100 (2), 300 (1)].
     */
    public static List<AbsStarChooseEntity> create(boolean hasFace, boolean hasClothHair) {
        List<AbsStarChooseEntity> list = new ArrayList();

        // hasClothHair alone is enough to add the face category, so face slots always come before
        // the cloth and hair slots.
        if(hasFace || hasClothHair) {
            AbsStarChooseEntity faceEntity = new AbsStarChooseEntity();
            faceEntity.type = 400;
            faceEntity.data = new ArrayList<AbsStarChooseSecEntity>();
            list.add(faceEntity);
            // Slot codes move between modes: 424, 427 and 414 sit under 400 in new-3D mode but
            // under 401 in the other mode.
            if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 412));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 404));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 424));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 406));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 418));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 414));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 427));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 429));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 430));
            }else {
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 412));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 404));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 406));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 426));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 420));
                faceEntity.data.add(AbsStarChooseSecEntity.create(400, 418));

            }
        }

        if (hasClothHair) {
            AbsStarChooseEntity clothHair = new AbsStarChooseEntity();
            clothHair.type = 401;
            clothHair.data = new ArrayList<AbsStarChooseSecEntity>();
            list.add(clothHair);

            // The eight old-mode codes below are the same send types that
            // AbsStarMaterialEntity.isCannotChangedMode treats as changeable for category-400
            // materials.
            if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 416));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 422));
            }else {
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 416));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 402));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 424));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 427));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 410));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 428));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 414));
                clothHair.data.add(AbsStarChooseSecEntity.create(401, 422));
            }


            // The first two action slots, 506 and 504, are shared by both modes; only the
            // remaining slots depend on the new-3D check.
            AbsStarChooseEntity action = new AbsStarChooseEntity();
            action.type = 500;
            action.data = new ArrayList<>();
            action.name = AbsStarMaterialHelper.getCategoryTitle(action.type);
            list.add(action);
            action.data.add(AbsStarChooseSecEntity.create(500, 506));
            action.data.add(AbsStarChooseSecEntity.create(500, 504));
            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                action.data.add(AbsStarChooseSecEntity.create(500, 550));
                action.data.add(AbsStarChooseSecEntity.create(500, 553));
            }else {
                action.data.add(AbsStarChooseSecEntity.create(500, 509));
                action.data.add(AbsStarChooseSecEntity.create(500, 502));
                action.data.add(AbsStarChooseSecEntity.create(500, 508));
                action.data.add(AbsStarChooseSecEntity.create(500, 510));
            }
        }

        // The expression category is added whatever the flags, so the returned list is never
        // empty: with both flags false it holds 100 and then either 700 or 300.
        AbsStarChooseEntity expression = new AbsStarChooseEntity();
        expression.type = 100;
        expression.data = new ArrayList<>();
        list.add(expression);
        expression.data.add(AbsStarChooseSecEntity.create(100, 102));
        expression.data.add(AbsStarChooseSecEntity.create(100, 103));
        if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            AbsStarChooseEntity suit = new AbsStarChooseEntity();
            suit.type = 700;
            suit.data = new ArrayList<>();
            list.add(suit);
            // The first suit slot reuses 700 as its typeSec, the same value as its parent type.
            suit.data.add(AbsStarChooseSecEntity.create(700, 700));
            suit.data.add(AbsStarChooseSecEntity.create(700, 800));
            suit.data.add(AbsStarChooseSecEntity.create(700, 900));
            suit.data.add(AbsStarChooseSecEntity.create(700, 1000));
        }else {
            AbsStarChooseEntity combination = new AbsStarChooseEntity();
            combination.type = 300;
            combination.data = new ArrayList<>();
            list.add(combination);
            combination.data.add(AbsStarChooseSecEntity.create(300, 301));
        }
        return list;
    }
    /**
     * Slot that repeats its parent's category code in type and adds its own code in typeSec; data
     * collects the materials shown in that slot.
     */
    public static class AbsStarChooseSecEntity implements BaseResponse{
        public List<AbsStarMaterialEntity> data;
        public int typeSec;
        public int type;
        /**
         * Always returns a new slot with an empty, mutable ArrayList, so callers can add materials
         * to data without a null check.
         */
        public static AbsStarChooseSecEntity create(int type, int typeSec) {
            AbsStarChooseSecEntity absStarChooseSecEntity = new AbsStarChooseSecEntity();
            absStarChooseSecEntity.typeSec = typeSec;
            absStarChooseSecEntity.type = type;
            absStarChooseSecEntity.data = new ArrayList<AbsStarMaterialEntity>();
            return absStarChooseSecEntity;
        }
    }
}
