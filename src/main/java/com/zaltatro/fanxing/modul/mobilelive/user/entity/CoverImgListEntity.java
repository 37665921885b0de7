/*
 * Holds one cover image as a type and path, and finds a path in a list by type.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CoverImgListEntity implements BaseEntity {

    @ImgType
    public int imgType;
    public String imgPath = "";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImgType {

        int ORI_OR_SMALL = 0; //原封面图（小图）
        int VER_OR_BIG = 1;   //直拍封面图（大图）
    }


    /**
     * Scans in list order, skips null elements and returns the path of the first match; a null or
     * empty list, or no match, gives "".
     */
    public static String getCoverUrl(List<CoverImgListEntity> list, int imgType) {
        if (!CollectionUtils.isEmpty(list)) {
            for (CoverImgListEntity coverImgEntity : list) {
                if (coverImgEntity != null && coverImgEntity.imgType == imgType) {
                    return coverImgEntity.imgPath;
                }
            }
        }
        return "";
    }
}
