package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The side bar's entry that leads to the main app: its texts for when the app is installed and
 * when it is not, its icon and background, and (type 2) the page it opens.
 */
public class SlideBarDiversionToFxEntity implements BaseResponse {
    private int type;
    private String url;
    private String icon;
    private String backImg;
    private String hasDownLoadMainText;
    private String hasDownLoadSubText;
    private String noDownLoadMainText;
    private String noDownLoadSubText;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getHasDownLoadMainText() {
        return hasDownLoadMainText;
    }

    public String getHasDownLoadSubText() {
        return hasDownLoadSubText;
    }

    public String getNoDownLoadMainText() {
        return noDownLoadMainText;
    }

    public String getNoDownLoadSubText() {
        return noDownLoadSubText;
    }
}
