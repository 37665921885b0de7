/*
 * Holds one typed cover image and provides a lookup that returns, from a list of such entries, the
 * path of the first entry whose type matches a requested ImgType value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.List;

public class CoverImgListEntity implements BaseResponse {

    /**
     * Kept in source only, these constants mean different image shapes depending on whether the
     * cover belongs to a concert or a PK, as the inline notes state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImgType {
        //演唱会为原图 、PK为小图
        int ORI_OR_SMALL = 0;
        //演唱会为竖版图、PK为大图
        int VER_OR_BIG = 1;
    }

    public int imgType;
    public String imgPath = "";

    /**
     * Scans in list order, skips null entries and returns the first match's imgPath. A null or
     * empty list, or no match, yields "". Example: types [1, 0, 0] with requestType 0 returns the
     * second entry's path.
     */
    public static String getCoverUrl(List<CoverImgListEntity> coverImgList, int requestType) {
        if (!CollectionUtils.isEmpty(coverImgList)) {
            Iterator<CoverImgListEntity> iterator = coverImgList.iterator();
            while (iterator.hasNext()) {
                CoverImgListEntity val = iterator.next();
                if (val != null && val.imgType == requestType) {
                    return val.imgPath;
                }
            }
        }
        return "";
    }

}
