/*
 * Gives TMELand code the login state, ids, token and profile, whether it runs in the web process
 * or another one. In the web process each getter sends a WebIpcClient request to the "web" handler
 * in the app's package. It reads "result" from the reply Bundle, or "data" for isLoggedIn.
 * Elsewhere it reads UserSession directly. getUserLogo and getNickName build on getLoginUserInfo.
 * postEvent posts locally and, from the web process, also forwards RoomSilentEvent to the main
 * process.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.base.facore.app.AppHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

public class TMELandUserHelper {

    public static void postEvent(Object obj) {
        if (ProcessUtils.isWebProcess()) {
            // In the web process the event is posted locally first, whatever its type.
            EventBus2.getDefault().post(obj);
            MultiRouterRequest.RouterRequestBuilder postEvent = WebIpcClient.request("web", "postEventToMainProcess");
            // Only RoomSilentEvent is forwarded, carrying its state and isWidget fields under the
            // key "RoomSilentEvent". For other types the builder is created but never sent.
            if (obj instanceof RoomSilentEvent) {
                postEvent.putString("key", "RoomSilentEvent")
                        .put("silent", ((RoomSilentEvent) obj).state)
                        .put("isWidget", ((RoomSilentEvent) obj).isWidget);
                postEvent.send(FanxingAppFacade.getApplication().getPackageName());
            } else {
                return;
            }
        } else {
            EventBus2.getDefault().post(obj);
        }
    }

    public static boolean isLoggedIn() {
        if (ProcessUtils.isWebProcess()) {
            Bundle response = WebIpcClient.request("web", "isLogin")
                    .send(AppHolder.getContext().getPackageName()).getData();
            // A null reply or a missing "data" key both count as logged out.
            return response != null && response.getBoolean("data");
        } else {
            return UserSession.isLogin();
        }
    }

    public static long getKugouId() {
        if (ProcessUtils.isWebProcess()) {
            Bundle response = WebIpcClient.request("web", "getKugouId")
                    .send(FanxingAppFacade.getApplication().getPackageName()).getData();
            // Unlike isLoggedIn, the reply Bundle is used without a null check. A missing key
            // gives Bundle's default of 0.
            return response.getLong("result");
        } else {
            return UserSession.getKugouId();
        }
    }

    public static long getUserId() {
        if (ProcessUtils.isWebProcess()) {
            Bundle response = WebIpcClient.request("web", "getUserId")
                    .send(FanxingAppFacade.getApplication().getPackageName()).getData();
            return response.getLong("result");
        } else {
            return UserSession.getUserId();
        }
    }

    public static String getToken() {
        if (ProcessUtils.isWebProcess()) {
            Bundle response = WebIpcClient.request("web", "getToken")
                    .send(FanxingAppFacade.getApplication().getPackageName()).getData();
            // A missing "result" key gives null.
            return response.getString("result");
        } else {
            return UserSession.getToken();
        }
    }

    public static LoginUserInfo getLoginUserInfo() {
        if (ProcessUtils.isWebProcess()) {
            String json = WebIpcClient.request("web", "getLoginUserInfo")
                    .send(FanxingAppFacade.getApplication().getPackageName()).getData().getString("result");
            return JsonHelper.fromJson(json, LoginUserInfo.class);
        } else {
            UserEntity2 info = UserSession.getUserEntity();
            // Outside the web process, a missing user entity gives null instead of a converted
            // object.
            return info == null ? null : info.toLoginUserInfo();
        }
    }

    public static String getUserLogo() {
        final LoginUserInfo loginUserInfo = getLoginUserInfo();
        if (loginUserInfo != null) {
            return loginUserInfo.getUserLogo();
        }
        // With no login info this returns "" instead of null. getNickName below does the same.
        return "";
    }

    public static String getNickName() {
        final LoginUserInfo loginUserInfo = getLoginUserInfo();
        if (loginUserInfo != null) {
            return loginUserInfo.getNickName();
        }
        return "";
    }
}
