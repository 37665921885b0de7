package com.zaltatro.fanxing.modul.me.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The download parameters of a star's song (Gson): its name and hash. singer and
 * albumCoverUrl are filled in by the page that asked, for its dialogs.
 */
public class DownloadParamVo implements BaseResponse {
    public String songName = "";
    public String hashValue = "";
    public String singer = "";
    public String albumCoverUrl = "";
}
