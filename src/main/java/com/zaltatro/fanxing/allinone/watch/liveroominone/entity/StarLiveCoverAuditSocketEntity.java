/*
 * Reports a cover audit with a single image URL, a reason, a submit time and a typed image list.
 * When the list holds a type-0 image, that image takes precedence over imgUrl.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播封面审核实体
 */
public class StarLiveCoverAuditSocketEntity implements BaseResponse {

    /**
     * 需要审核的图片url
     */
    public String imgUrl = "";

    /**
     * 审核原因
     */
    public String reason = "";


    /**
     * 封面图片列表
     */
    public List<CoverImgListEntity> imgList = new ArrayList<>();
    public long submitTime;

    /**
     * Two-cover display needs at least two images; the empty check also covers null.
     */
    public boolean isShowTwoCover() {
        return !CollectionUtils.isEmpty(imgList) && imgList.size() >= 2;
    }

    public String getCoverUrl(int requestType) {
        return CoverImgListEntity.getCoverUrl(imgList, requestType);
    }

    /**
     * Prefers the type-0 image from imgList and falls back to imgUrl. Example: a list holding only
     * a type-1 image returns imgUrl.
     */
    public String getImgUrl() {
        String imgToPath = getCoverUrl(CoverImgListEntity.ImgType.ORI_OR_SMALL);
        return !TextUtils.isEmpty(imgToPath) ? imgToPath : imgUrl;
    }
}
