/*
 * Starts a link-game binding from the live room. notifyLinkState checks the host activity and the
 * login, then asks the server for the bind target of an activity and game id. On a usable answer
 * it opens that target as a mini program through a WeChatLoginHelper, which is created on first
 * use and then reused. The isRequesting flag blocks a second request until a callback clears it,
 * and each of the three shown callbacks clears it. startLink releases the helper and drops the
 * activity, after which notifyLinkState and the callbacks stop at their activity check.
 */
package com.zaltatro.fanxing.modul.livelink;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.livestart.LiveLinkHelper;
import com.zaltatro.fanxing.modul.livelink.entity.LinkGameBindInfoEntity;
import com.zaltatro.fanxing.thirdlogin.WeChatLoginHelper;

import java.util.HashMap;

public class LinkGameBinder implements LiveLinkHelper {
    /**
     * Held until startLink sets it to null; isActivityUnavailable treats null the same as a
     * finishing or destroyed activity.
     */
    private Activity activity;
    private boolean isRequesting = false;//是否正在请求绑定状态
    private WeChatLoginHelper miniProgramLauncher;//拉起小程序

    public LinkGameBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyLinkState(String actId, String gameId) {
        if (isActivityUnavailable()) {
            return;
        }
        // The login branch returns before isRequesting is set, so a call made after logging in can
        // still send the request.
        if (!UserSession.hasLoginInfo()) {
            AccountJumpHelper.toLogin(activity);
            return;
        }
        //未拉起前不可重复请求
        if (isRequesting) {
            return;
        }

        // Set before the request is sent and cleared only inside the callbacks, so taps made while
        // a request is in flight are dropped.
        isRequesting = true;
        //发起请求获取绑定信息
        HashMap<String, Object> params = new HashMap<>();
        params.put("actId", actId);
        params.put("gameId", gameId);
        HttpClientFactory.newRequest().prepare().setConfigKey(ApiPaths.LINK_GAME_GET_BIND_REQ)
                .setUrl("https://api.service.example/fx/gamelive/linkGame/getBindReq")
                .setParams(params).execute(new ResponseCallbacks.ObjectCallback<LinkGameBindInfoEntity>() {
            @Override
            public void onSuccess(LinkGameBindInfoEntity linkGameBindInfoEntity) {
                handleBindInfo(linkGameBindInfoEntity);
            }

            // The flag is cleared first so that the invalid-answer path through onFail also leaves
            // it clear. Both entity fields default to "", so a missing key and an empty value both
            // fail the check and show the generic failure toast.
            public void handleBindInfo(LinkGameBindInfoEntity bindInfoEntity) {
                isRequesting = false;
                if (bindInfoEntity == null || TextUtils.isEmpty(bindInfoEntity.userName)
                        || TextUtils.isEmpty(bindInfoEntity.path)) {
                    onFail(-1, "");
                    return;
                }

                //拉起小程序
                launchMiniProgram(bindInfoEntity);
            }

            @Override
            public void onFail(Integer code, String msg) {
                isRequesting = false;
                if (isActivityUnavailable()) {
                    return;
                }
                FxToast.show(activity, "加载失败，请稍后重试", 0);
            }

            @Override
            public void onNetworkError() {
                isRequesting = false;
                if (isActivityUnavailable()) {
                    return;
                }
                FxToast.show(activity, "当前没有网络,请检查网络设置", 0);
            }
        });
    }

    /**
     * 拉起小程序
     */
    private void launchMiniProgram(LinkGameBindInfoEntity bindInfoEntity) {
        if (isActivityUnavailable()) {
            return;
        }

        if (null == bindInfoEntity) {
            return;
        }

        // Built once and kept for later launches; startLink releases it but leaves the reference
        // in place.
        if (null == miniProgramLauncher) {
            miniProgramLauncher = new WeChatLoginHelper(activity, false);
        }

        miniProgramLauncher.launchMiniProgram(bindInfoEntity.userName, bindInfoEntity.path);

        logDebug("lauchMiniProgram()->userName:" + bindInfoEntity.userName + " path:" + bindInfoEntity.path);
    }

    @Override
    public void startLink() {
        if (miniProgramLauncher != null) {
            miniProgramLauncher.release();
        }
        activity = null;
    }

    /**
     * After startLink this returns true at the null check without touching the activity.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void logDebug(String message){
    }
}
