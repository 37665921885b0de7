/*
 * Static helpers for a single topic: look it up by its text, follow it, unfollow it, and page
 * through the dynamics posted under it. Each call builds one request with the shared identity
 * parameters (platform, version, app id from AppActivities, token, user id). It forwards the typed
 * response to the caller's callback, and the class holds no state. Paging of the dynamics list is
 * driven entirely by the caller's page, lastId and lastScore arguments. ListQuery's second
 * constructor holds the same sort, lastId, lastScore and intimacy flag.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicFocusOnEntity;

public class TopicQueryApi {

    /**
     * 查询标签
     *
     *
     * @param content 标签内容
     * @param callback                  回调
     */
    public static void queryTopic(String content, ResponseCallback<TopicDetailEntity> callback){
        // queryTopic and getTopicDynamicList also send std_plat, while followTopic and
        // unfollowTopic do not.
        HttpRequestBuilder.create().setUrl("https://api.service.example/liveservice/offline_content/topic/query")
                .useGet()         //设置拉取方式为：GET
                .setConfigKey(FxUrlKeys.offlineTopicQuery)   //设置接口的配置Key
                .addParam("content", content)//设置参数：标签内容
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .addParam("appid", AppActivities.getAppId())//设置参数: 应用ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("std_plat", AppContext.getStdPlat())    //设置参数：平台标识
                .execute(callback);
    }

    /**
     * 关注标签
     *
     * @param topicId 标签ID
     * @param content 话题名称
     * @param callback                  回调
     */
    public static void followTopic(String topicId, String content, ResponseCallback<TopicFocusOnEntity> callback){
        // followTopic and unfollowTopic send identical parameters and expect the same
        // TopicFocusOnEntity reply. They differ only in endpoint and config key.
        HttpRequestBuilder.create().setUrl("https://api.service.example/liveservice/offline_content/topic/focusOn")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineTopicFocusOn)   //设置接口的配置Key
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .addParam("appid", AppActivities.getAppId())//设置参数: 应用ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("topicId", topicId)//设置参数：标签信息
                .addParam("content", content)//设置参数：话题名称
                .execute(callback);
    }

    /**
     * 取关Topic
     *
     * @param topicId 标签ID
     * @param content 话题名称
     * @param callback                  回调
     */
    public static void unfollowTopic(String topicId, String content, ResponseCallback<TopicFocusOnEntity> callback){
        // This uses the config key offlineTopicDetailUnfollow, which keeps it apart from
        // TopicListApi.unfollowTopicAsync, whose request goes to the same endpoint under
        // offlineTopicUnfollow.
        HttpRequestBuilder.create().setUrl("https://api.service.example/liveservice/offline_content/topic/unfollow")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineTopicDetailUnfollow)   //设置接口的配置Key
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .addParam("appid", AppActivities.getAppId())//设置参数: 应用ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("topicId", topicId)//设置参数：标签信息
                .addParam("content", content)//设置参数：话题名称
                .execute(callback);
    }

    /**
     * 话题动态列表
     *
     * @param content 话题名称
     * @param type 类型
     * @param sort 排序方式
     * @param page 页码
     * @param lastId lastId
     * @param score lastScore
     * @param callback                  回调
     * @param isIntimacyOpt             是否亲密度灰度
     */
    public static void getTopicDynamicList(String content,
                                           int type,
                                           int sort,
                                           int page,
                                           String lastId,
                                           long score,
                                           ResponseCallback<DynamicsDetailEntity> callback,
                                           boolean isIntimacyOpt) {
        // All position inputs go into the query together, so one request carries both the page
        // number and the lastId/lastScore values from the previous response. type and sort are
        // sent as given, with no range checks in this method. The isIntimacyOpt argument is sent
        // under the name isIntimacyGray, matching the intimacyGray field it fills in ListQuery.
        // Note that callback comes before isIntimacyOpt in the argument order.
        HttpRequestBuilder.create().setUrl("https://api.service.example/liveservice/offline_content/topic/dynamic/list")
                .useGet()         //设置拉取方式为：GET
                .setConfigKey(FxUrlKeys.offlineTopicDynamicList)   //设置接口的配置Key
                .addParam("content", content)//设置参数：标签信息
                .addParam("type", type)//设置参数：类型
                .addParam("sort", sort)//设置参数：排序方式
                .addParam("page", page)//设置参数：当前请求页码
                .addParam("lastId", lastId)//设置参数：上一次请求返回的lastId
                .addParam("lastScore", score)//设置参数：上一次请求返回的lastScore
                .addParam("appid", AppActivities.getAppId())//设置参数: 应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .addParam("std_plat", AppContext.getStdPlat())    //设置参数：平台标识
                .addParam("isIntimacyGray", isIntimacyOpt)//设置参数：是否亲密度灰度
                .execute(callback);
    }
}
