/*
 * Carries a cover audit result (image, reason, submit time and a typed image list) and resolves
 * which image URL to show.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StarLiveCoverAuditSocketEntity implements BaseEntity {

    public String imgUrl = "";
    public String reason = "";
    public long submitTime;

    public List<CoverImgListEntity> imgList = new ArrayList<>();

    /**
     * True for two or more entries; a null list gives false.
     */
    public boolean isShowTwoCover() {
        return !CollectionUtils.isEmpty(imgList) && imgList.size() >= 2;
    }

    public String getCoverUrl(int imgType) {
        return CoverImgListEntity.getCoverUrl(imgList, imgType);
    }

    /**
     * Prefers the ORI_OR_SMALL entry from imgList and falls back to the plain imgUrl field when
     * that lookup gives an empty string.
     */
    public String getImgUrl() {
        String url = getCoverUrl(CoverImgListEntity.ImgType.ORI_OR_SMALL);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return imgUrl;
    }
}
