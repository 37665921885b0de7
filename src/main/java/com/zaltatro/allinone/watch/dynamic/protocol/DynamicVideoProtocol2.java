/*
 * Wraps the excellent-video endpoints and the dynamic-settings endpoints behind small callback
 * interfaces. Each instance method that builds a request uses HttpClientFactory with the session's
 * kugouId, token, appid, version and platform, executes it, and maps success, server failure and
 * network error onto its own callback, skipping the call when the callback is null. The batch
 * methods join the items' ids into one comma-separated dynamicIds parameter with joinDynamicIds
 * and, on success, report the ids from collectDynamicIds together with the item count. The static
 * methods need no instance: fetchVideoList and fetchVideoListByStatus pass a plain RequestCallback
 * through typed so the answer is parsed as DynamicsDetailEntity, and reportWatch posts a view
 * report. The class holds no fields, so its calls can be made in any order and on any instance.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;
import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoListEntity;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicVideoProtocol2 {

    /**
     * isRefresh in both methods is read from the page request when the response arrives. It is
     * false when the request is null.
     */
    public interface VideoListCallback {
        void onVideoListLoaded(UserHLVideoListEntity entity, boolean isRefresh);
        /**
         * On every failure path here isNetworkError is true only for onNetworkError, where code is
         * -1 and the message is a fixed text; otherwise code and message are whatever the server
         * failure delivered.
         */
        void onVideoListFailed(boolean isNetworkError, int code, String message, boolean isRefresh);
    }

    /**
     * requestCount is the size of the list passed in, counting null items and items without an id,
     * so it can exceed dynamicIds.size(); items [a, null, b] give dynamicIds [a, b] and
     * requestCount 3.
     */
    public interface BatchUpdateCallback {
        void onBatchUpdated(List<String> dynamicIds, UserHLVideoBatchPublishEntity result, int requestCount);
        void onBatchUpdateFailed(boolean isNetworkError, int code, String message);
    }

    /**
     * As with BatchUpdateCallback, deletedIds holds only items with a non-empty id while
     * requestCount is the full size of the list sent.
     */
    public interface DeleteCallback {
        void onDeleted(List<String> deletedIds, int requestCount);
        void onDeleteFailed(boolean isNetworkError, int code, String message);
    }

    /**
     * onTitleUpdated receives the same item and title that were passed to updateDynamicTitle; the
     * item is not modified in this class, so the caller applies the new title itself.
     */
    public interface TitleCallback {
        void onTitleUpdated(DynamicsDetailEntity.DynamicsItem item, String title);
        void onTitleUpdateFailed(boolean isNetworkError, int code, String message);
    }

    /**
     * onSwitchUpdated echoes the value that was requested; the response body is never read for it.
     */
    public interface SwitchCallback {
        void onSwitchUpdated(boolean enabled);
        void onSwitchFailed(boolean isNetworkError, int code, String message);
    }

    /**
     * There is no failure method: a server failure, a network error or an unreadable body all
     * arrive as false, the same as a disabled switch.
     */
    public interface SettingsCallback {
        void onSettingsLoaded(boolean autoPublishHighSwitch);
    }

    /**
     * Loads one page of the current user's videos with the given status; request must be non-null
     * here because its page is read while building the request, even though the callbacks below
     * tolerate a null request.
     */
    public void requestMyVideoList(int status, final BasePageDelegate.ListRequest request, final VideoListCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://content-api.example/fxservice/offline_content/excellent/video/myList")
                .get()
                .mode(0)
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("status", Integer.valueOf(status))
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("version", Integer.valueOf(AppFacade.getVersion()))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                .param("token", UserSession.getToken())
                .param("device", FanxingAppFacade.getDeviceId())
                .param("page", Integer.valueOf(request.getPage()))
                .configKey(ApiPaths.EXCELLENT_VIDEO_MY_LIST)
                .execute(new NetworkCallbacks.NetworkCallback<UserHLVideoListEntity>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is cast to the entity named by the callback type;
                        // handleSuccess is a plain helper method, not an override.
                        handleSuccess((UserHLVideoListEntity) response);
                    }

                    public void handleSuccess(UserHLVideoListEntity entity) {
                        if (callback != null) {
                            // isRefresh comes from the paging request, not from the returned entity.
                            boolean isRefresh = request != null ? request.isRefresh() : false;
                            callback.onVideoListLoaded(entity, isRefresh);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String errorMessage) {
                        if (callback != null) {
                            boolean isRefresh = request != null ? request.isRefresh() : false;
                            callback.onVideoListFailed(false, code, errorMessage, isRefresh);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            boolean isRefresh = request != null ? request.isRefresh() : false;
                            // A network error carries code -1 and a fixed message, with
                            // isNetworkError true so the caller can tell it apart from a server
                            // failure.
                            callback.onVideoListFailed(true, -1, "网络异常", isRefresh);
                        }
                    }
                });
    }

    /**
     * Sends every item's id in one request. A null or empty list, or one holding only null items,
     * makes joinDynamicIds return an empty string, and the method then returns without a request
     * and without calling the callback.
     */
    public void batchUpdateVideoStatus(final List<DynamicsDetailEntity.DynamicsItem> items, final BatchUpdateCallback callback) {
        final String dynamicIds = joinDynamicIds(items);
        if (TextUtils.isEmpty(dynamicIds)) {
            return;
        }
        HttpClientFactory.newRequest()
                .url("https://content-api.example/fxservice/offline_content/excellent/video/batchUpdateStatus")
                .get()
                .mode(0)
                .param("dynamicIds", dynamicIds)
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("version", Integer.valueOf(AppFacade.getVersion()))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                .param("token", UserSession.getToken())
                .param("device", FanxingAppFacade.getDeviceId())
                .configKey(ApiPaths.EXCELLENT_VIDEO_BATCH_UPDATE_STATUS)
                .execute(new NetworkCallbacks.NetworkCallback<UserHLVideoBatchPublishEntity>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleSuccess((UserHLVideoBatchPublishEntity) response);
                    }

                    public void handleSuccess(UserHLVideoBatchPublishEntity result) {
                        if (callback != null && items != null) {
                            // The ids are rebuilt from the items, not read from the response, and
                            // requestCount counts every item including null ones.
                            callback.onBatchUpdated(collectDynamicIds(items), result, items.size());
                        }
                    }

                    @Override
                    public void onFail(Integer code, String errorMessage) {
                        if (callback != null) {
                            callback.onBatchUpdateFailed(false, code, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onBatchUpdateFailed(true, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * Deletes all items in one request, sending the current user's id both as starKugouId and
     * kugouId; the same empty-list early return as batchUpdateVideoStatus applies, with no
     * callback.
     */
    public void batchDeleteVideos(final List<DynamicsDetailEntity.DynamicsItem> items, final DeleteCallback callback) {
        final String dynamicIds = joinDynamicIds(items);
        if (TextUtils.isEmpty(dynamicIds)) {
            return;
        }
        HttpClientFactory.newRequest()
                .url("https://content-api.example/fxservice/offline_content/excellent/video/batchDelete")
                .get()
                .mode(0)
                .param("dynamicIds", dynamicIds)
                .param("starKugouId", Long.valueOf(UserSession.getKugouId()))
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("version", Integer.valueOf(AppFacade.getVersion()))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                .param("token", UserSession.getToken())
                .param("device", FanxingAppFacade.getDeviceId())
                .configKey(ApiPaths.EXCELLENT_VIDEO_BATCH_DELETE)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        // The response string is ignored; success alone means every listed id is
                        // reported as deleted.
                        if (callback != null && items != null) {
                            callback.onDeleted(collectDynamicIds(items), items.size());
                        }
                    }

                    @Override
                    public void onFail(Integer code, String errorMessage) {
                        if (callback != null) {
                            callback.onDeleteFailed(false, code, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onDeleteFailed(true, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * Does nothing, and calls no callback, when item is null or title is null or empty; otherwise
     * sends item.id with the new title.
     */
    public void updateDynamicTitle(final DynamicsDetailEntity.DynamicsItem item, final String title, final TitleCallback callback) {
        if (item != null && !TextUtils.isEmpty(title)) {
            HttpClientFactory.newRequest()
                    .url("https://content-api.example/fxservice/offline_content/excellent/video/updateTitle")
                    .get()
                    .mode(0)
                    .param("dynamicId", item.id)
                    .param("title", title)
                    .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                    .param("version", Integer.valueOf(AppFacade.getVersion()))
                    .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                    .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                    .param("token", UserSession.getToken())
                    .param("device", FanxingAppFacade.getDeviceId())
                    .configKey(ApiPaths.EXCELLENT_VIDEO_UPDATE_TITLE)
                    .execute(new NetworkCallbacks.RequestCallback2() {
                        @Override
                        public void onSuccess(String response) {
                            if (callback != null) {
                                // The body is not read; the caller gets back its own item and the
                                // requested title.
                                callback.onTitleUpdated(item, title);
                            }
                        }

                        @Override
                        public void onFail(Integer code, String errorMessage) {
                            if (callback != null) {
                                callback.onTitleUpdateFailed(false, code, errorMessage);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (callback != null) {
                                callback.onTitleUpdateFailed(true, -1, "网络异常");
                            }
                        }
                    });
        }
    }

    /**
     * Posts the switch as 1 for enabled and 0 for disabled, together with std_plat, channel and
     * source alongside the session values.
     */
    public void setAutoPublishHighSwitch(final boolean enabled, final SwitchCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/v2/updateAutoPublishHighSwitch")
                .post()
                .mode(0)
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("std_plat", Integer.valueOf(AppFacade.getStdPlat()))
                .param("channel", Integer.valueOf(AppFacade.getChannel()))
                .param("version", Integer.valueOf(AppFacade.getVersion()))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                .param("token", UserSession.getToken())
                .param("source", 1)
                .param("autoPublishHighSwitch", enabled ? 1 : 0)
                .configKey(ApiPaths.DYNAMIC_AUTO_PUBLISH_HIGH_SWITCH)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            // Success reports the requested value, so the caller's state follows
                            // the request rather than the server's answer.
                            callback.onSwitchUpdated(enabled);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String errorMessage) {
                        if (callback != null) {
                            callback.onSwitchFailed(false, code, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onSwitchFailed(true, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * Reads the auto-publish switch with a POST; every outcome calls onSettingsLoaded once when a
     * callback is given, with false for anything other than a readable 1.
     */
    public static void fetchDynamicSettings(final SettingsCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/v2/queryDynamicSettings")
                .post()
                .mode(0)
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .param("std_plat", Integer.valueOf(AppFacade.getStdPlat()))
                .param("channel", Integer.valueOf(AppFacade.getChannel()))
                .param("version", Integer.valueOf(AppFacade.getVersion()))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("appid", Integer.valueOf(FanxingAppFacade.getAppId()))
                .param("token", UserSession.getToken())
                .param("source", 1)
                .configKey(ApiPaths.DYNAMIC_SETTINGS)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            boolean enabled = false;
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    // Only exactly 1 counts as enabled and a missing key defaults
                                    // to 0; a body of {"autoPublishHighSwitch":2} gives false.
                                    enabled = 1 == new JSONObject(response).optInt("autoPublishHighSwitch", 0);
                                } catch (JSONException e) {
                                    // An unparsable body leaves enabled false, and the callback
                                    // below is still called.
                                    e.printStackTrace();
                                }
                            }
                            callback.onSettingsLoaded(enabled);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String errorMessage) {
                        if (callback != null) {
                            // Failures are reported as false, indistinguishable from a disabled
                            // switch.
                            callback.onSettingsLoaded(false);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onSettingsLoaded(false);
                        }
                    }
                });
    }

    /**
     * Builds a comma-separated id string, skipping null items: items with ids a and b around a
     * null item give "a,b". Null or empty input returns "", which both batch callers treat as
     * nothing to send.
     */
    private String joinDynamicIds(List<DynamicsDetailEntity.DynamicsItem> items) {
        if (items != null && items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                DynamicsDetailEntity.DynamicsItem item = items.get(i);
                if (item != null) {
                    builder.append(item.id);
                    builder.append(",");
                }
            }
            // Drop the trailing separator
            if (builder.length() > 0) {
                // With all items null nothing was appended and the builder stays empty, so this
                // guard keeps delete from running on an empty builder and "" is returned.
                builder.delete(builder.length() - 1, builder.length());
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Returns a new list, never null, holding the ids of non-null items whose id is non-empty, in
     * list order; null or empty input gives an empty list.
     */
    private List<String> collectDynamicIds(List<DynamicsDetailEntity.DynamicsItem> items) {
        List<String> ids = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return ids;
        }
        for (int i = 0; i < items.size(); i++) {
            DynamicsDetailEntity.DynamicsItem item = items.get(i);
            if (item != null && !TextUtils.isEmpty(item.id)) {
                ids.add(item.id);
            }
        }
        return ids;
    }

    /**
     * Static and session-free: sends only page and starKugouId, and the answer reaches callback
     * parsed as DynamicsDetailEntity through typed.
     */
    public static void fetchVideoList(long starKugouId, int page, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://content-api.example/fxservice/offline_content/excellent/video/list")
                .configKey(ApiPaths.EXCELLENT_VIDEO_LIST)
                .param("page", Integer.valueOf(page))
                .param("starKugouId", Long.valueOf(starKugouId))
                .get()
                .execute(typed(callback));
    }

    /**
     * Same as fetchVideoList on the myList endpoint with an added status filter; the star is given
     * explicitly instead of taken from the session.
     */
    public static void fetchVideoListByStatus(long starKugouId, int status, int page, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://content-api.example/fxservice/offline_content/excellent/video/myList")
                .configKey(ApiPaths.EXCELLENT_VIDEO_MY_LIST)
                .param("page", Integer.valueOf(page))
                .param("starKugouId", Long.valueOf(starKugouId))
                .param("status", Integer.valueOf(status))
                .get()
                .execute(typed(callback));
    }

    /**
     * The callers' callbacks may be raw: this one names the entity that the video list is parsed
     * into, and hands the answer on.
     */
    private static NetworkCallbacks.RequestCallback<DynamicsDetailEntity> typed(final RequestCallback callback) {
        return new NetworkCallbacks.RequestCallback<DynamicsDetailEntity>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(DynamicsDetailEntity data) {
                // callback is not null-checked, so callers of fetchVideoList and
                // fetchVideoListByStatus must pass one.
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }

    /**
     * Posts a view of one dynamic through newReportRequest with the device id and the current
     * wall-clock time in milliseconds; callback goes straight to execute.
     */
    public static void reportWatch(long dynamicKugouId, String dynamicId, NetworkCallbacks.RequestCallback2 callback) {
        String device = FanxingAppFacade.getDeviceId();
        HttpClientFactory.newReportRequest()
                .url("https://content-api.example/platform_business_service/star_dynamic/watchReport")
                .configKey(ApiPaths.DYNAMIC_WATCH_REPORT)
                .param("dynamicId", dynamicId)
                .param("dynamicKugouId", Long.valueOf(dynamicKugouId))
                // Viewer id is only sent for a logged-in user
                .param("kugouId", UserSession.isLoggedIn() ? Long.valueOf(UserSession.getKugouId()) : "")
                .param("device", device)
                .param("timestamp", Long.valueOf(System.currentTimeMillis()))
                .post()
                .execute(callback);
    }

    /**
     * Same as requestMyVideoList, so request must be non-null.
     */
    public void loadVideoList(int status, BasePageDelegate.ListRequest request, VideoListCallback callback) {
        requestMyVideoList(status, request, callback);
    }

    /**
     * Same as batchDeleteVideos, including the silent return when no id can be sent.
     */
    public void deleteVideos(List<DynamicsDetailEntity.DynamicsItem> items, DeleteCallback callback) {
        batchDeleteVideos(items, callback);
    }

    /** Publishes the items (their status is updated in one request). */
    public void publishVideos(List<DynamicsDetailEntity.DynamicsItem> items, BatchUpdateCallback callback) {
        // An empty or all-null list sends nothing and never calls back.
        batchUpdateVideoStatus(items, callback);
    }
}
