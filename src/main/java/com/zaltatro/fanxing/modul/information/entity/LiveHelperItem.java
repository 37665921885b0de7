/*
 * A plain data holder for one helper entry. The text fields start as empty strings and imgList as
 * an empty ArrayList, so readers need no null check unless something later assigns null; the
 * numeric fields start at 0.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.CoverImgListEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveHelperItem implements BaseResponse {

    public String title = "";
    public String desc = "";
    public String guideTips = "";

    public int requestType;

    public int businessType;

    public String requestUrl = "";
    public long requestUserId;

    public String img = "";

    public int resourceType;

    public int mPosition;

    public int seconds;

    public List<CoverImgListEntity> imgList = new ArrayList<CoverImgListEntity>();

    public String reason = "";

    public String status = "";
}
