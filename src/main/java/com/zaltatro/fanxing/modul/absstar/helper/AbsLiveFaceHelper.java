/*
 * Maps face item codes from AbsLiveFaceEnum to enum constants and to AbsStarFaceCustomEntity
 * objects built from a (firstCode, secondCode) pair. getFaceEnum resolves a secondCode through a
 * static table filled once when the class loads. buildFaceParamList picks the parameters to attach
 * for a material send type, reading AbsStarDataManager to choose between the classic and the new
 * 3D eyebrow and eye items. buildFaceParam maps one new 3D code to one entity, and apart from that
 * table no method keeps state.
 */
package com.zaltatro.fanxing.modul.absstar.helper;

import android.util.SparseArray;

import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;

import java.util.ArrayList;
import java.util.List;

public class AbsLiveFaceHelper {
    /**
     * Keyed by secondCode and holding only item constants, so group codes and the new 3D codes
     * 701, 801 and 802 are absent.
     */
    private static SparseArray<AbsLiveFaceEnum> faceEnumByCode = new SparseArray<>();

    static {
        faceEnumByCode.put(101,AbsLiveFaceEnum.FACE_HEAD_LENGTH);
        faceEnumByCode.put(102,AbsLiveFaceEnum.FACE_JAW_WIDTH);
        faceEnumByCode.put(103,AbsLiveFaceEnum.FACE_FOREHEAD_HEIGHT);
        faceEnumByCode.put(104,AbsLiveFaceEnum.FACE_FOREHEAD_WIDTH);
        faceEnumByCode.put(201,AbsLiveFaceEnum.EYE_LOCATION_UP);
        faceEnumByCode.put(202,AbsLiveFaceEnum.EYE_LOCATION_LEFT);
        faceEnumByCode.put(203,AbsLiveFaceEnum.EYE_SIZE);
        faceEnumByCode.put(301,AbsLiveFaceEnum.EYEBROW_LEFT);
        faceEnumByCode.put(302,AbsLiveFaceEnum.EYEBROW_UP);
        faceEnumByCode.put(401,AbsLiveFaceEnum.MOUTH_SIZE);
        faceEnumByCode.put(402,AbsLiveFaceEnum.MOUTH_UP);
        faceEnumByCode.put(501,AbsLiveFaceEnum.NOSE_SIZE);
        faceEnumByCode.put(502,AbsLiveFaceEnum.NOSE_LENGTH);
        faceEnumByCode.put(901,AbsLiveFaceEnum.NEW_3D_EYEBROW_UP);
        faceEnumByCode.put(902,AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT);
        faceEnumByCode.put(1001,AbsLiveFaceEnum.NEW_3D_EYE_WIDTH);
        faceEnumByCode.put(1002,AbsLiveFaceEnum.NEW_3D_EYE_LENGTH);
        faceEnumByCode.put(1003,AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP);
        faceEnumByCode.put(1004,AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT);
    }

    /**
     * Returns null for any code not in the table, e.g. 0, 100 or 701; 1003 gives
     * NEW_3D_EYE_LOCATION_UP.
     */
    public static AbsLiveFaceEnum getFaceEnum(int code){
        return faceEnumByCode.get(code,null);
    }

    /**
     * 特殊类型在道具内添加faceParam
     */
    public static List<AbsStarFaceCustomEntity> buildFaceParamList(int sendType) {
        // A new list on each call; a send type with no matching case returns it empty rather than
        // null, so callers can iterate it without a null check.
        List<AbsStarFaceCustomEntity> list = new ArrayList<>();
        // Example: 412 yields four entries (100,101) through (100,104), 418 yields (400,401) and
        // (400,402), and 420 yields (500,501) and (500,502).
        switch (sendType) {
            case 412:
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.FACE_HEAD_LENGTH.getFirstCode(), AbsLiveFaceEnum.FACE_HEAD_LENGTH.getSecondCode()));
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.FACE_JAW_WIDTH.getFirstCode(), AbsLiveFaceEnum.FACE_JAW_WIDTH.getSecondCode()));
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.FACE_FOREHEAD_HEIGHT.getFirstCode(), AbsLiveFaceEnum.FACE_FOREHEAD_HEIGHT.getSecondCode()));
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.FACE_FOREHEAD_WIDTH.getFirstCode(), AbsLiveFaceEnum.FACE_FOREHEAD_WIDTH.getSecondCode()));
                break;
            case 406:
                // The result depends on current global state: the new 3D items are used only when
                // the config flag is on and every stored material has modelType 3. In that case
                // 406 yields (900,902) then (900,901); otherwise it yields (300,301) then
                // (300,302).
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()){
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYEBROW_UP.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYEBROW_UP.getSecondCode()));
                }else {
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.EYEBROW_LEFT.getFirstCode(), AbsLiveFaceEnum.EYEBROW_LEFT.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.EYEBROW_UP.getFirstCode(), AbsLiveFaceEnum.EYEBROW_UP.getSecondCode()));
                }
                break;
            case 404:
                // Same test as above: the new 3D branch adds the four items 1001 to 1004 and the
                // classic branch adds the three items 201 to 203. Because isAllModelType3 is true
                // for an empty material list, the outcome can change as materials are added.
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()){
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_WIDTH.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_WIDTH.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LENGTH.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LENGTH.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT.getSecondCode()));
                }else {
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.EYE_LOCATION_UP.getFirstCode(), AbsLiveFaceEnum.EYE_LOCATION_UP.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.EYE_LOCATION_LEFT.getFirstCode(), AbsLiveFaceEnum.EYE_LOCATION_LEFT.getSecondCode()));
                    list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.EYE_SIZE.getFirstCode(), AbsLiveFaceEnum.EYE_SIZE.getSecondCode()));
                }
                break;
            case 418:
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.MOUTH_SIZE.getFirstCode(), AbsLiveFaceEnum.MOUTH_SIZE.getSecondCode()));
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.MOUTH_UP.getFirstCode(), AbsLiveFaceEnum.MOUTH_UP.getSecondCode()));
                break;
            case 420:
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NOSE_SIZE.getFirstCode(), AbsLiveFaceEnum.NOSE_SIZE.getSecondCode()));
                list.add(new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NOSE_LENGTH.getFirstCode(), AbsLiveFaceEnum.NOSE_LENGTH.getSecondCode()));
                break;
        }
        return list;
    }

    /**
     * Accepts only the secondCode of the new 3D items 701, 801, 802, 901, 902 and 1001 to 1004,
     * pairing it with its group code; e.g. 801 gives (800,801). Any other code, including classic
     * ones such as 101, returns null, so callers must check the result.
     */
    public static AbsStarFaceCustomEntity buildFaceParam(int code) {
        if (code == AbsLiveFaceEnum.NEW_3D_BODY_SIZE.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_BODY_SIZE.getFirstCode(), AbsLiveFaceEnum.NEW_3D_BODY_SIZE.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_HEAD_WIDTH.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_HEAD_WIDTH.getFirstCode(), AbsLiveFaceEnum.NEW_3D_HEAD_WIDTH.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_HEAD_HEIGHT.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_HEAD_HEIGHT.getFirstCode(), AbsLiveFaceEnum.NEW_3D_HEAD_HEIGHT.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYEBROW_UP.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYEBROW_UP.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYEBROW_UP.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYEBROW_LEFT.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYE_WIDTH.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_WIDTH.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_WIDTH.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYE_LENGTH.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LENGTH.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LENGTH.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_UP.getSecondCode());
        }else if (code == AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT.getSecondCode()){
            return new AbsStarFaceCustomEntity(AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT.getFirstCode(), AbsLiveFaceEnum.NEW_3D_EYE_LOCATION_LEFT.getSecondCode());
        }

        return null;
    }
}
