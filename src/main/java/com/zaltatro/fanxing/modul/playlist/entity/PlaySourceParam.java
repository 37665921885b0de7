/*
 * Holds a playback source URL and its hash, and decides whether playback goes through a local
 * download proxy. buildPlayUrl returns the real URL unless free flow is on and the source is not
 * marked real. In that case it builds a proxy URL once and caches it for later calls.
 */
package com.zaltatro.fanxing.modul.playlist.entity;

import android.app.Application;
import android.text.TextUtils;

import com.zaltatro.common.download.DownloadProxy;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FreeFlowHelper;
import com.zaltatro.fanxing.core.common.app.AppContextHolder;

public class PlaySourceParam implements BaseEntity {

    private String TAG = "PlaySourceParam";

    private String mPlayRealUrl = "";
    private String mHash = "";
    private String mPlayProxyUrl = "";
    private boolean mIsRealPlayUrl;

    private PlaySourceParam(String realUrl,String hash) {
        mPlayRealUrl = realUrl;
        mHash = hash;
    }

    public String buildPlayUrl(boolean isEnableProxy) {
        Application application = AppContextHolder.getApplication();
        // Proxying needs all three conditions: the source is not flagged as a real play URL, an
        // application context exists, and free flow is enabled for it.
        boolean isUseProxy = !mIsRealPlayUrl && application != null && FreeFlowHelper.isFreeFlowEnabled(application);
        if (isUseProxy) {
            // A cached proxy URL is reused, so isEnableProxy only has effect on the call that
            // first builds it.
            if (TextUtils.isEmpty(mPlayProxyUrl)) {
                if (!TextUtils.isEmpty(mPlayRealUrl)) {
                    try {
                        if(isEnableProxy){
                            DownloadProxy.getInstance().enableFreeFlow(mPlayRealUrl);
                            com.zaltatro.fanxing.allinone.common.base.Logger.debug(TAG,"启用大王卡免流");
                        }
                        // A null or empty hash is passed as "".
                        mPlayProxyUrl = DownloadProxy.getInstance().getProxyUrl(mPlayRealUrl, TextUtils.isEmpty(mHash) ? "" : mHash);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When generation failed or threw, the real URL is cached instead, so later calls
                // skip the proxy attempt. With an empty real URL both stay empty, and the next
                // call tries again.
                if (TextUtils.isEmpty(mPlayProxyUrl)) {//没有成功生成代理地址
                    mPlayProxyUrl = mPlayRealUrl;
                }
            }
            com.zaltatro.fanxing.allinone.common.base.Logger.debug(TAG, "播放本地代理地址=" + mPlayProxyUrl);
            return mPlayProxyUrl;
        }
        com.zaltatro.fanxing.allinone.common.base.Logger.debug(TAG, "" + mPlayRealUrl);
        return mPlayRealUrl;
    }

    public String getPlayRealUrl() {
        return mPlayRealUrl;
    }

    public String getPlayProxyUrl(){
        return mPlayProxyUrl;
    }

    public void setIsRealPlayUrl(boolean isRealPlayUrl) {
        mIsRealPlayUrl = isRealPlayUrl;
    }

    public boolean isUsePlayProxy(){
        if (!TextUtils.isEmpty(mPlayProxyUrl) && !mIsRealPlayUrl) {
            if(mPlayProxyUrl.contains("")){
                return true;
            }
            if(!mPlayProxyUrl.startsWith("http://") && !mPlayProxyUrl.startsWith("https://")){
                return true;
            }
            return false;
        }else {
            return false;
        }
    }

    public static PlaySourceParam create(String realUrl,String hash) {
        return new PlaySourceParam(realUrl, hash);
    }
}
