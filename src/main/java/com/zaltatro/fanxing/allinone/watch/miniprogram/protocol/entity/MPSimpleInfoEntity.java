/*
 * Basic mini-program info: id, name, logo, version limits, entrance types and layout.
 * isSupportVersion passes minVersion, or 1.0.9 when it is empty, to ApiManager.isVersionSupported.
 * The layout is created lazily so getLayoutType always has a value to read, and the isStar flag
 * decides which layout field it uses.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.ApiManager;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 小程序基本信息
 */
public class MPSimpleInfoEntity implements BaseResponse {
    /** 小程序 ID */
    public String appId = "";

    /** 小程序 name */
    public String appName = "";

    /** 小程序 logo */
    public String logo = "";

    /** 游戏布局类型 */
    public int layoutType;

    /** 最小支持的版本号 */
    public String minVersion = "";

    /** 布局属性 */
    private MPLayoutTypeEntity layout;

    /** 版本不支持的提示信息 */
    public String versionNotSupportHints = "";

    public int appMode = 0;

    public String[] entranceType;

    public boolean selfStart;

    private boolean isStar = false;

    public MPSimpleInfoEntity() {

    }

    /**
     * Sets only the listed fields; minVersion, versionNotSupportHints and appMode keep their
     * defaults.
     */
    public MPSimpleInfoEntity(String appId, String appName,
                              String logo, int layoutType,
                              MPLayoutTypeEntity layout,
                              String[] entranceType, boolean selfStart,boolean isStar) {
        this.appId = appId;
        this.appName = appName;
        this.logo = logo;
        this.layoutType = layoutType;
        this.layout = layout;
        this.entranceType = entranceType;
        this.selfStart = selfStart;
        this.isStar = isStar;
    }

    public boolean isSupportVersion() {
        // An empty or null minVersion falls back to 1.0.9, so entries without that data are
        // checked against that floor.
        return ApiManager.isVersionSupported(!TextUtils.isEmpty(minVersion) ? minVersion : "1.0.9");
    }

    public MPLayoutTypeEntity getLayout() {
        if(layout == null) {
            // A null layout, including one passed to the constructor, is replaced here by one
            // whose values are all 0.
            layout = new MPLayoutTypeEntity();
        }
        return layout;
    }

    /**
     * Reads the layout object, not the layoutType field, so a layoutType given to the constructor
     * does not affect the result.
     */
    public int getLayoutType() {
        MPLayoutTypeEntity layout = getLayout();
        return isStar ? layout.starAppLayout : layout.appLayout;
    }

    @Override
    public String toString() {
        return "MPSimpleInfoEntity{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", layoutType='" + layoutType + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", versionNotSupportHints='" + versionNotSupportHints + '\'' +
                '}';
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

}
