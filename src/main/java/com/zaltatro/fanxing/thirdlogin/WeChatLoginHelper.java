/*
 * Starts WeChat authorization and mini program launches through the WeChat open SDK for one
 * activity. The constructor creates an IWXAPI on the application context with the WeChat app id
 * from SdkKeys and registers it. login sends a SendAuth request for snsapi_userinfo and returns
 * nothing; a version check failure or a throw while sending is reported to ErrorReporter with code
 * 36. release unregisters and detaches the API and drops the activity.
 */
package com.zaltatro.fanxing.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.report.ErrorReporter;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.constants.SdkKeys;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WeChatLoginHelper {

    private Activity activity;
    private IWXAPI wxApi;

    public WeChatLoginHelper(Activity activity, boolean forShare) {
        this.activity = activity;
        String wechatKey = SdkKeys.wechatAppId;
        // The API is built on the application context from LiveDelegateHolder rather than on the
        // activity.
        wxApi = WXAPIFactory.createWXAPI(LiveDelegateHolder.getDelegate().getApplication(), wechatKey, false);
        wxApi.registerApp(wechatKey);
    }

    public void login() {
        if (isActivityGone()) {
            return;
        }

        // When the supported API level reported by getWXAppSupportAPI is below this constant, the
        // version-too-low string is reported and no request is sent.
        if (wxApi.getWXAppSupportAPI() < 0x21020001) {
            ErrorReporter.report(36, activity.getString(ResourceIds.string.wechat_version_too_low));
            return;
        }
        // The state is the current time in milliseconds, a colon and a UUID with its hyphens
        // removed, which leaves 32 hex digits; it is not kept in this class.
        String wxState = System.currentTimeMillis() + ":" + UUID.randomUUID().toString().replaceAll("-", "");
        try {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = wxState;
            wxApi.sendReq(req);
        } catch (Exception e) {
            // Only a throw while building or sending the request is reported as an auth failure.
            ErrorReporter.report(36, activity.getResources().getString(ResourceIds.string.wechat_auth_failed));
        }
    }
    public void launchMiniProgram(String userName, String path){
        // Does nothing unless the activity is live and both userName and path are non-empty.
        if (!isActivityGone() && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)) {
            try {
                if (!wxApi.isWXAppInstalled()) {
                    FxToast.show((Context) activity, "调取失败，请先安装微信", 0);
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; // 拉起的小程序的username
                req.path = path;
                wxApi.sendReq(req);
            } catch (Exception e) {
                // Any throw while launching shows a failure toast instead of propagating.
                FxToast.show(activity, "调取失败", 0);
            }
        }
    }

    public void release() {
        // After release, isActivityGone is true, so login and launchMiniProgram do nothing.
        if (wxApi != null){
            wxApi.unregisterApp();
            wxApi.detach();
        }
        activity = null;
    }

    /**
     * True when there is no activity or it is finishing; this guards both login and
     * launchMiniProgram.
     */
    protected boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }
}
