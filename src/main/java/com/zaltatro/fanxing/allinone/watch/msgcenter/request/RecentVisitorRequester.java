/*
 * Wraps two calls to the recent visitors service, each built on a fresh client with the app id and
 * the session's pid and token read at call time. requestLatest also sends the app version and
 * relays each of its three outcomes to the caller's callback, posting a non-null success entity on
 * EventBus2 first. clearUnread sends only the identity parameters and starts without a callback,
 * so its outcome is never seen here.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.request;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgLatestRecentVisitorEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 近期访客的请求：最新访客消息，与清除未读。
 */
public class RecentVisitorRequester {

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private RecentVisitorRequester() {
    }

    /** Loads the latest visitor message; it is also posted, so the message poll follows its interval. */
    public static void requestLatest(final NetworkCallback<MsgLatestRecentVisitorEntity> callback) {
        HttpClientFactory.create()
                .url("https://api.example/service/userspace/recent/vistors/latest")
                .configKey(new FxConfigKey("api.fx.recent_visitor_latest", ""))
                .param("appid", AppConstants2.APP_ID)
                .param("pid", UserSession.getPid())
                .param("token", UserSession.getToken())
                .param("version", FanxingAppFacade.getVersionCode())
                .execute(new NetworkCallback<MsgLatestRecentVisitorEntity>() {
                    @Override
                    public void onSuccess(MsgLatestRecentVisitorEntity entity) {
                        // Only a non-null entity is posted, but the caller is still told of
                        // success and receives the null.
                        if (entity != null) {
                            EventBus2.getInstance().post(entity);
                        }
                        // The caller's callback is invoked only after the post call has returned.
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        // Failures and network errors pass through unchanged, and nothing is
                        // posted for them.
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    /** Tells the server that the viewer has seen the visits. */
    public static void clearUnread() {
        // Fire and forget: start() takes no callback, so a failed clear is neither reported nor
        // retried here.
        HttpClientFactory.create()
                .url("https://api.example/service/userspace/recent/vistors/clearUnread")
                .configKey(new FxConfigKey("api.fx.recent_visitor_clear_unread", ""))
                .param("appid", AppConstants2.APP_ID)
                .param("pid", UserSession.getPid())
                .param("token", UserSession.getToken())
                .start();
    }
}
