// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): an ad of its plug-in
// core, with its material (an image named by its md5, a video by its URL or a custom name) and the
// extra materials it may show instead. There is no ad server, so none is made in this app.
package com.qq.e.comm.plugin.model;

import java.util.List;

public class AdInfo {

    /** Another material of the same ad. */
    public static class ExtraInfo {
        final String md5;
        final String imgUrl;
        final String url;
        final int materialType;
        final String customFileName;

        public ExtraInfo(String md5, String imgUrl, String url, int materialType, String customFileName) {
            this.md5 = md5;
            this.imgUrl = imgUrl;
            this.url = url;
            this.materialType = materialType;
            this.customFileName = customFileName;
        }
    }

    private final String cl;
    private final String posId;
    private String md5;
    private String imgUrl;
    private String url;
    private int materialType;
    private String customFileName;
    private final List<ExtraInfo> extraInfoList;

    public AdInfo(String cl, String posId, ExtraInfo material, List<ExtraInfo> extraInfoList) {
        this.cl = cl;
        this.posId = posId;
        this.extraInfoList = extraInfoList;
        selectExtraInfo(material);
    }

    /** Makes the given material the one that the getters answer. */
    public void selectExtraInfo(ExtraInfo info) {
        if (info == null) {
            return;
        }
        md5 = info.md5;
        imgUrl = info.imgUrl;
        url = info.url;
        materialType = info.materialType;
        customFileName = info.customFileName;
    }

    public String getCl() {
        return cl;
    }

    public String getPosId() {
        return posId;
    }

    public String getMd5() {
        return md5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** The video's URL. */
    public String getUrl() {
        return url;
    }

    /** 1 for a video. */
    public int getMaterialType() {
        return materialType;
    }

    public String getCustomFileName() {
        return customFileName;
    }

    public List<ExtraInfo> getExtraInfoList() {
        return extraInfoList;
    }
}
