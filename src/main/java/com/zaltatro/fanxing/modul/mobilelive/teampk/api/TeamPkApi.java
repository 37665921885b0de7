package com.zaltatro.fanxing.modul.mobilelive.teampk.api;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarLeagueInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamPkMessageCount;

/**
 * The star's team (team PK) requests: the unread invite count and the star's league. The parsed
 * answer goes to the callback's onSuccess(BaseResponse).
 */
public class TeamPkApi {

    private TeamPkApi() {
    }

    /** The team page is an H5 page, shown by the browser page (named, as the page jumps name it). */
    public static Class<?> getTeamPkPageClass() {
        try {
            return Class.forName("com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The team page's address (setting html.mfanxing.teampk.page, else the page under the H5 host). */
    public static String getTeamPkPageUrl() {
        String url = com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager.getInstance()
                .getConfig(new FxConfigKey("html.mfanxing.teampk.page"));
        return url != null && url.length() > 0 ? url
                : com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host() + "/cterm/teampk/m/views/index.html";
    }

    @SuppressWarnings("rawtypes")
    public static void fetchMessageCount(final NetworkCallbacks.ObjectCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/teampk/star/message/count")
                .configKey(new FxConfigKey("api.fx.teampk.star_message_count"))
                .get()
                .request(new Forward<StarTeamPkMessageCount>(callback) {
                });
    }

    @SuppressWarnings("rawtypes")
    public static void fetchLeagueInfo(final NetworkCallbacks.ObjectCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/teampk/star/league")
                .configKey(new FxConfigKey("api.fx.teampk.star_league"))
                .get()
                .request(new Forward<StarLeagueInfo>(callback) {
                });
    }

    /** Hands the parsed answer (named by the subclass's type argument) on to an untyped callback. */
    @SuppressWarnings("rawtypes")
    private abstract static class Forward<T extends com.zaltatro.fanxing.allinone.common.base.BaseResponse> extends RequestCallback<T> {
        private final NetworkCallbacks.ObjectCallback callback;

        Forward(NetworkCallbacks.ObjectCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T data) {
            if (callback != null) {
                callback.onSuccess(data);
            }
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            if (callback != null) {
                callback.onFail(errorCode, errorMessage);
            }
        }

        @Override
        public void onNetworkError() {
            if (callback != null) {
                callback.onNetworkError();
            }
        }
    }
}
