/*
 * Issues topic-list requests: hot topic detail, the followed-topics list page by page, unfollowing
 * a topic, and polling whether topics have new content. Every method attaches the same identity
 * parameters, read at call time from global login and config state, and passes the response to the
 * caller's callback. Only unfollowTopicAsync calls usePost. The other three set no method, so they
 * get the builder's default. Paging state lives in the caller's PagingDelegate request, not in
 * this class.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.agent.NetRequest;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicFocusListEntity;

public class TopicListApi {

    /**
     * 获取热门话题Detail
     *
     *------------------------------------------
     */
    public void getHotTopicDetail(ResponseCallback<TopicFocusListEntity> callback) {
        // The flag follows login state at call time. A logged-in user sends focusExclude=1 and a
        // logged-out user sends 0, so exclusion is asked for only when there is a user whose
        // followed topics exist.
        int focusExclude = LoginUser.isLoggedIn() ? 1 : 0;
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/hot/detail")
                .setConfigKey(FxUrlKeys.offlineTopicHotDetail)   //设置接口的配置Key
                .addParam("focusExclude", focusExclude)           //设置参数：是否排除已关注的标签
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本
                .execute(callback);
    }

    /**
     *  关注的标签列表
     *
     *------------------------------------------
     */
    public void getFocusList(PagingDelegate.PagingRequest request, ResponseCallback<TopicFocusListEntity> callback) {
        // Only the page number comes from the PagingDelegate request. The page size is fixed at
        // 20, so callers cannot change it through this method.
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/focusList")
                .setConfigKey(FxUrlKeys.offlineTopicFocusList)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本
                .addParam("page", request.getPage())      //设置参数：当前请求页码
                .addParam("pageSize", 20)//设置参数：每页数量
                .execute(callback);
    }

    /**
     *  取关标签
     *
     *------------------------------------------
     *
     * @param topicId 标签ID
     * @param content 话题名称
     *
     */
    public void unfollowTopicAsync(String topicId, String content, NetworkCallback callback) {
        // Both the topic id and its display name are sent. The reply goes to a raw
        // NetworkCallback. TopicQueryApi.unfollowTopic hits the same endpoint but uses a different
        // config key, a typed callback, and an app id from AppActivities.getAppId() instead of
        // AppConstants.APP_ID.
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/unfollow")
                .setConfigKey(FxUrlKeys.offlineTopicUnfollow)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本
                .addParam("topicId", topicId)//设置参数：标签ID
                .addParam("content", content)//设置参数：话题名称
                .usePost()
                .execute(callback);
    }

    /**
     * 查询是否有新内容
     */
    public void checkNewTopics(NetworkCallback callback, Class<? extends Activity> cls) {
        // The request is kept in a variable so the optional Activity class can be set before
        // execute.
        NetRequest netRequest = HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/hasNew")
                .setConfigKey(FxUrlKeys.offlineTopicHasNew)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion());//设置参数：客户端版本

        // When cls is null the request is still executed, just without an Activity class.
        if (netRequest != null) {
            if (cls!=null) {
                netRequest.setActivityClass(cls);
            }
            netRequest.execute(callback);
        }

    }
}
