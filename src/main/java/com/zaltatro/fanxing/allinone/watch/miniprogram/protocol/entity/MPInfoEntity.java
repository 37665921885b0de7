/*
 * Extends the basic mini-program info with download, decryption, domain and SDK data. Three
 * getters share one rule: when sdk is present and its clientSdkExpire flag is set, its expire
 * values take the place of this entity's own downloadUrl, aesKey and versionId. For example, with
 * clientSdkExpire true but an empty expireZipDownloadUrl, getDownloadUrl still returns
 * downloadUrl.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MPInfoEntity extends MPSimpleInfoEntity {

    public String appDomain;
    public String aesKey;
    public List<String> staticDomainList;
    public List<String> requestDomainList;
    public List<String> wsDomainList;
    private String downloadUrl;
    public long userId;
    public String appHomeUrl;
    private boolean beta;
    public String secretKey;
    public String gameStatusIntervalSec;
    private long versionId;
    /**
     * 游戏是否是官方游戏
      */
    public boolean official;

    /**
     * Starts as Collections.emptyList(), which is immutable, so adding to it throws unless a new
     * list is assigned first.
     */
    public List<String> functionList = Collections.emptyList();

    public MPSDKEntity sdk;

    public Set<String> silentAuthList;

    /**
     * Reports the private beta flag.
     */
    public boolean isDevelop() {
        return beta;
    }

    public String getDownloadUrl() {
        if (sdk != null && sdk.clientSdkExpire && !TextUtils.isEmpty(sdk.expireZipDownloadUrl)) {
            return sdk.expireZipDownloadUrl;
        }
        return downloadUrl;
    }

    public String getZipFileDecryptKey() {
        if (sdk != null && sdk.clientSdkExpire && !TextUtils.isEmpty(sdk.expireZipAesKey)) {
            return sdk.expireZipAesKey;
        }
        return aesKey;
    }

    /**
     * Unlike the two getters above, this checks only clientSdkExpire, with no emptiness check on
     * sdk.zipVersionId.
     */
    public long getRealVersionId(){
        if (sdk != null && sdk.clientSdkExpire) {
            return sdk.zipVersionId;
        }
        return versionId;
    }

    @Override
    public String toString() {
        return "MPInfoEntity{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", versionId=" + versionId +
                ", secretKey='" + secretKey + '\'' +
                ", appDomain='" + appDomain + '\'' +
                ", aesKey='" + aesKey + '\'' +
                ", staticDomainList=" + staticDomainList +
                ", requestDomainList=" + requestDomainList +
                ", wsDomainList=" + wsDomainList +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", appHomeUrl='" + appHomeUrl + '\'' +
                ", beta=" + beta +
                ", sdk="+sdk+
                '}';
    }
}
