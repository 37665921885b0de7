/*
 * Describes a mini program running in a room: its frame type, float frame, slide or web content,
 * entrance types and layout. Layout and SDK info are created lazily on first read, so getLayout,
 * getLayoutType and getSdkInfo always have an object to work with. The entrance checks scan
 * entranceTypes for the EntranceType string constants.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class MPRunningEntity implements BaseResponse {

    public String miniAppId;
    public String appName;

    public int frameType;

    public MPFloatFrameEntity floatFrame;

    public MPRunningSlideEntity slide = null;

    public MPRunningWebEntity webview = null;

    /**
     * EntranceType
     * 注: EntranceType.FLOAT_FRAME的作用, 参见{@link #isFrameType()}
     */
    public String[] entranceTypes = new String[]{};

    @Deprecated
    public int roomLayout;

    public int versionId;

    public boolean selfStart;

    /**
     * 版本不支持的错误信息
     */
    private MPRunningSDKEntity sdk = null;

    public String logo = "";

    public boolean forceHide;
    public String devRemoteUrl = null;

    public boolean devDebug;
    public int appMode;

    private MPLayoutTypeEntity layout;

    private boolean isStar = false;

    @Override
    public String toString() {
        return "MPRunningEntity{" +
                "miniAppId='" + miniAppId + '\'' +
                ", appName='" + appName + '\'' +
                ", frameType=" + frameType +
                ", floatFrame=" + floatFrame +
                ", slide=" + slide +
                ", webview=" + webview +
                ", entranceTypes=" + Arrays.toString(entranceTypes) +
                ", roomLayout=" + roomLayout +
                ", sdk=" + sdk +
                '}';
    }

    /**
     * 是否为幻灯片类型
     */
    public boolean isSlideWidget() {
        // Only frameType 2 counts as a slide widget; every other value returns false.
        return frameType == 2;
    }

    public MPLayoutTypeEntity getLayout() {
        // A missing layout is replaced with an all-default MPLayoutTypeEntity through setLayout,
        // so even after setLayout(null) the next read gets an object.
        if(layout == null) {
            setLayout(new MPLayoutTypeEntity());
        }
        return layout;
    }

    public int getLayoutType() {
        MPLayoutTypeEntity layout = getLayout();
        // Star rooms read starAppLayout and others read appLayout; with a default layout both are
        // 0.
        return isStar ? layout.starAppLayout : layout.appLayout;
    }

    public void setLayout(MPLayoutTypeEntity layout) {
        this.layout = layout;
    }

    /**
     * EntranceType.WEB_VIEW
     * 是否为Web类型
     */
    public boolean isWebViewType() {
        // A null or empty entranceTypes array returns false without scanning; the field defaults
        // to an empty array.
        if (entranceTypes == null || entranceTypes.length == 0) return false;
        for (String entranceType : entranceTypes) {
            // TextUtils.equals is null-safe, so null entries simply fail to match instead of
            // throwing.
            if (TextUtils.equals(entranceType, EntranceType.webView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * EntranceType.FLOAT_FRAME
     * 是否为幻灯片类型
     */
    public boolean isFrameType() {
        if (entranceTypes == null || entranceTypes.length == 0) return false;
        for (String entranceType : entranceTypes) {
            if (TextUtils.equals(entranceType, EntranceType.floatFrame)) {
                return true;
            }
        }
        return false;
    }

    public MPRunningSDKEntity getSdkInfo() {
        if (sdk == null) {
            // sdk stays null until this call. The default is built from appName as it is at the
            // first call, and a later change to appName does not rewrite its message.
            sdk = MPRunningSDKEntity.createDefault(appName);
        }

        return sdk;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    /**
     * With SOURCE retention, the annotation itself is dropped at compile time; the string
     * constants are what the entrance checks compare against.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntranceType {
        /** 浮窗(幻灯片) */
        String floatFrame = "FLOAT_FRAME";
        /** Web */
        String webView = "WEB_VIEW";
    }
}
