/*
 * Fires two independent requests: one for hot topic details, handed to a caller's callback, and
 * one asking whether the signed-in user has new dynamic messages, whose answer is posted on
 * EventBus2 as a MessageEntranceEntity. Each request has its own static in-flight flag shared by
 * every caller, so a call made while the same request is pending is dropped, not queued. Both
 * requests send the app id, the user id and token from UserSession, the platform and the app
 * version code.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import com.zaltatro.allinone.watch.dynamic.entity.HasNewMsgEntity;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class DynamicRemoteLoader {
    /**
     * Static, so the guard covers all callers in the process; each flag is reset in all three
     * callback paths of its request.
     */
    private static boolean hasNewMsgLoading;
    private static boolean hotTopicLoading;

    /**
     * A dropped call never invokes its callback, and failures are swallowed, so the callback hears
     * only of success, possibly with a null entity. callback may be null.
     */
    public static void fetchHotTopics(final HotTopicCallback callback) {
        if (!hotTopicLoading) {
            hotTopicLoading = true;
            HttpClientFactory.newRequest().url("https://api.example/fxservice/offline_content/topic/hot/detail").requestKey(ApiPaths.HOT_TOPIC_DETAIL).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("pid", Long.valueOf(UserSession.getKugouId())).param("token", UserSession.getToken()).param("platform", Integer.valueOf(AppFacade.getPlatform())).param("version", Integer.valueOf(FanxingAppFacade.getVersionCode())).enqueue(new RequestCallback<HotTopicEntity>() {
                @Override
                public void onSuccess(HotTopicEntity hotTopicEntity) {
                    DynamicRemoteLoader.hotTopicLoading = false;
                    if (callback != null) {
                        callback.onHotTopicsLoaded(hotTopicEntity);
                    }
                }

                public void onFail(Integer errorCode, String errorMsg) {
                    DynamicRemoteLoader.hotTopicLoading = false;
                }

                public void onNetworkError() {
                    DynamicRemoteLoader.hotTopicLoading = false;
                }
            });
        }
    }

    /**
     * Skipped entirely when no user is signed in, without touching the flag.
     */
    public static void fetchHasNewMsg() {
        if (UserSession.isLoggedIn() && !hasNewMsgLoading) {
            hasNewMsgLoading = true;
            HttpClientFactory.newCommonRequest().requestKey(ApiPaths.HAS_NEW_MSG).url("https://api.example/platform_business_service/star_dynamic/v2/hasNewMsg").param("kugouId", Long.valueOf(UserSession.getKugouId())).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("token", UserSession.getToken()).param("source", "1").param("platform", Integer.valueOf(FanxingAppFacade.getPlatform())).param("version", Integer.valueOf(FanxingAppFacade.getVersionCode())).prepare().enqueue(new RequestCallback<HasNewMsgEntity>() {
                @Override
                public void onSuccess(HasNewMsgEntity entity) {
                    DynamicRemoteLoader.hasNewMsgLoading = false;
                    // A null body posts nothing. Otherwise an event is posted even when totalCount
                    // is 0, so listeners learn of a zero count as well.
                    if (entity != null) {
                        DynamicsDetailEntity.MessageEntranceEntity msgEntrance = new DynamicsDetailEntity.MessageEntranceEntity(entity.totalCount, entity.userLogo);
                        // Content, add time and interval are copied only when there is at least
                        // one message; with a count of 0 they are not set here.
                        if (entity.totalCount > 0) {
                            msgEntrance.content = entity.content;
                            msgEntrance.addTime = entity.addTime;
                            msgEntrance.interval = entity.interval;
                        }
                        EventBus2.getInstance().post(msgEntrance);
                    }
                }

                // Failures post no event, so listeners hear nothing from a failed check.
                public void onFail(Integer errorCode, String errorMsg) {
                    DynamicRemoteLoader.hasNewMsgLoading = false;
                }

                public void onNetworkError() {
                    DynamicRemoteLoader.hasNewMsgLoading = false;
                }
            });
        }
    }

    public interface HotTopicCallback {
        void onHotTopicsLoaded(HotTopicEntity hotTopicEntity);
    }
}
