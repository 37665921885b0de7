/*
 * Sends the two notification-setting requests to the IM chat service. One request reads the
 * current switches and the other changes a single switch. Each builds its request through
 * HttpRequestBuilder from a fixed URL plus a config key, then passes the caller's callback to
 * request, so the caller gets the outcome only through that callback. The query adds identity
 * headers that are built fresh on every call from AppContext, LoginUser and AppActivities. The
 * update posts the switch type and its new state as parameters.
 */
package com.zaltatro.fanxing.allinone.watch.push.protocol;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class NotificationApi {

    /**
     * fx-header通用参数
     */
    private static Header[] buildHeaders() {
        return new Header[]{
                new BasicHeader("std_plat", String.valueOf(AppContext.getStdPlat())),
                new BasicHeader("std_imei", AppContext.getImei()),
                new BasicHeader("android_id", AppContext.getAndroidId()),
                new BasicHeader("kugouId", String.valueOf(LoginUser.getUserId())),
                new BasicHeader("kgid", String.valueOf(LoginUser.getUserId())),
                new BasicHeader("pid", String.valueOf(LoginUser.getUserId())),
                new BasicHeader("appid", String.valueOf(AppActivities.getAppId())),
                new BasicHeader("token", LoginUser.getToken()),
                new BasicHeader("platform", String.valueOf(AppActivities.getPlatform())),
                new BasicHeader("version", String.valueOf(AppContext.getVersion()))
        };
    }

    /**
     * 拉取消息通知设置
     */
    public static void queryNotifySettings(RequestCallback requestCallback) {
        HttpRequestBuilder.create()
                .url("https://im.service.example/platform/im/chat/service/mobile/notify/query")
                .headers(buildHeaders())
                .configKey(FxUrlKeys.imChatMobileNotifyQuery)
                .get()
                .request(requestCallback);
    }

    /**
     * 修改通知设置
     */
    public static void updateNotifySetting(@INotificationType String notificationType, boolean enable, RequestCallback requestCallback) {
        // notificationType is expected to be one of the INotificationType constants, and enable is
        // sent as the switchStatus parameter.
        HttpRequestBuilder.create()
                .url("https://im.service.example/platform/im/chat/service/mobile/notify/setting")
                .configKey(FxUrlKeys.imChatMobileNotifySetting)
                .param("notifyType", notificationType)
                .param("switchStatus", enable)
                .post()
                .request(requestCallback);
    }
}
