package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The live state of a star as the play status request answers it (Gson): here the cover picture
 * of the star's last live show.
 */
public class PlayStatusEntity implements BaseResponse {
    public String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
