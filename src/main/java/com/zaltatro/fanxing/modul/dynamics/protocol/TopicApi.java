/*
 * Wraps four topic requests: hot topic recommendations, keyword suggestions, a check of whether
 * the user may add a topic, and adding one. Each method builds one request and hands the response
 * straight to the caller's typed callback. Nothing is cached or shared between calls. The two GET
 * lookups attach the common identity parameters. The two POST calls add only their own parameters
 * beyond the config key.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicTopicAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicAddAuthEntity;

public class TopicApi {

    /**
     * 获取热门话题
     *
     * ------------------------------------------
     * @param callback                   回调
     */
    public void getHotTopics(ResponseCallback<DynamicEditHotTopicEntity> callback) {
        // The app id here comes from the constant AppConstants.APP_ID, while searchTopicSuggest
        // reads it from AppActivities.getAppId().
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/hot/recommend")
                .useGet()         //设置拉取方式为：GET
                .setConnectionCount(1)      //设置拉取的连接数
                .setConfigKey(FxUrlKeys.offlineTopicHotRecommend)      //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID)//设置参数: 应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .execute(callback);
    }

    /**
     * 搜索标签的联想词
     *
     * ------------------------------------------
     * @param keyword                   关键字
     * @param callback                  回调
     */
    public void searchTopicSuggest(String keyword, ResponseCallback<DynamicEditHotTopicEntity> callback){
        // Besides the identity parameters shared with getHotTopics, this lookup also sends the
        // keyword and std_plat, and it too limits the connection count to 1.
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/search/suggest")
                .useGet()         //设置拉取方式为：GET
                .setConnectionCount(1)      //设置拉取的连接数
                .setConfigKey(FxUrlKeys.offlineTopicSearchSuggest)      //设置接口的配置Key
                .addParam("keyword", keyword)//设置参数: 关键字
                .addParam("appid", AppActivities.getAppId())//设置参数: 应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())    //设置参数：客户端版本
                .addParam("std_plat", AppContext.getStdPlat())    //设置参数：平台标识
                .execute(callback);
    }

    /**
     * 检查自主添加话题权限
     *
     *
     * @param callback                  回调
     */
    public void checkTopicAddAuth(ResponseCallback<TopicAddAuthEntity> callback){
        // Only the URL, POST method and config key are set. No user, token or platform parameters
        // are added by this method.
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/add/auth")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineTopicAddAuth)   //设置接口的配置Key
                .execute(callback);
    }

    /**
     * 添加标签
     *
     *
     * @param content                   标签内容
     * @param callback                  回调
     */
    public void addTopic(String content, ResponseCallback<DynamicTopicAddEntity> callback){
        // content is the only explicit parameter. No login or platform fields are attached here,
        // unlike the two GET lookups above.
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/topic/add")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineTopicAdd)   //设置接口的配置Key
                .addParam("content", content)      //设置参数：标签内容
                .execute(callback);
    }
}
