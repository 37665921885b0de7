/*
 * Wraps two services behind one class. follow and request post a follow or unfollow as JSON, the
 * two list overloads GET one page of followed stars' dynamics, and queryFollowState relays a
 * follow check into a ResponseCallback. Every request built here is tagged with
 * cancelWhenActivityDestroy. That method returns null in this class, so only a subclass that
 * overrides it ties requests to a page's lifetime.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注或取消关注一位主播：followType 为 1 时关注，为 0 时取消；来源与打点参数取自 FollowParam
 */
public class FollowProtocol {

    /**
     * Private and read by no method of this class; it is only stored at construction.
     */
    private final Context context;

    public FollowProtocol(Context context) {
        this.context = context;
    }

    /**
     * Same as follow with the same arguments, kept for callers that use the request name.
     */
    public void request(long kugouId, int followType, FollowParam param, RequestCallback<String> callback) {
        follow(kugouId, followType, param, callback);
    }

    public void follow(long kugouId, int followType, FollowParam param, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("type", followType);
            // When param is null, only kugouId and type are sent. Otherwise source, roomRecomJson
            // and p3 are added, and autoFollow is sent as 1 for true and 0 for false.
            if (param != null) {
                params.put("source", param.getSource());
                params.put("roomRecomJson", param.getRoomRecomJson());
                params.put("p3", param.getBiP3());
                params.put("autoFollow", param.isAutoFollow() ? 1 : 0);
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the post still goes out with the fields put before
            // the failure.
            e.printStackTrace();
        }
        // The tag comes from cancelWhenActivityDestroy, so it is null unless a subclass overrides
        // that method.
        HttpClientFactory.create().url("https://service.example/show-focus/json/v2/focus/follow/v1").post()
                .configKey(ApiPaths.FOLLOW_KEY).params(params).tag(cancelWhenActivityDestroy()).execute(callback);
    }

    /**
     * 关注的主播的动态，按页取（starKugouId 大于 0 时只要这位主播的）；onlyVideo 时只要带视频的，
     * fullScreen 为全屏播放页的请求
     */
    public void request(boolean firstPage, long starKugouId, int page, boolean onlyVideo, boolean fullScreen,
                        RequestCallback callback) {
        // isFirst, onlyVideo and fullScreen go as 1/0 flags. starKugouId is always sent, even at
        // 0. Unlike the follow post, no configKey is set.
        HttpClientFactory.create().url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/followList")
                .param("page", page)
                .param("starKugouId", starKugouId)
                .param("isFirst", firstPage ? 1 : 0)
                .param("onlyVideo", onlyVideo ? 1 : 0)
                .param("fullScreen", fullScreen ? 1 : 0)
                .get()
                .tag(cancelWhenActivityDestroy())
                .execute(callback);
    }

    /** The same list asked for by a page of the given source (the search card asks with 1). */
    public void request(boolean firstPage, long starKugouId, int page, boolean onlyVideo, boolean fullScreen,
                        int source, RequestCallback callback) {
        // Identical to the overload above except for the extra source parameter, so keep the two
        // in step when list parameters change.
        HttpClientFactory.create().url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/followList")
                .param("page", page)
                .param("starKugouId", starKugouId)
                .param("isFirst", firstPage ? 1 : 0)
                .param("onlyVideo", onlyVideo ? 1 : 0)
                .param("fullScreen", fullScreen ? 1 : 0)
                .param("source", source)
                .get()
                .tag(cancelWhenActivityDestroy())
                .execute(callback);
    }

    /** Whether the user follows kugouId: the answer's FollowEntity (isFollow 1), through the follow check. */
    public void queryFollowState(long kugouId, final ResponseCallback callback) {
        // Each of the three outcomes is forwarded unchanged, so callback must not be null or the
        // forwarding call fails.
        new FollowCheckRequest().checkFollowing(kugouId, new NetworkCallbacks.RequestCallback<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /** The page whose end drops the request's answer; null keeps it to the end. */
    public Class<? extends Activity> cancelWhenActivityDestroy() {
        // Null means requests from this class belong to no page and are never dropped because a
        // page ended.
        return null;
    }
}
