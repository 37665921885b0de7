/*
 * Builds three feedback requests: submit, page through the list, and remove. Each one adds the
 * same identity parameters (app id, user id, token, platform, client version), read at call time
 * from global login and config state. Each method can bind the request to an Activity class, then
 * executes it and passes the response to the caller's callback. The class keeps no fields, so
 * calls do not depend on each other or on call order.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.NetRequest;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackListEntity;

public class FeedbackApi {

    /**
     * 提交反馈
     */
    public void addFeedback(String content, ResponseCallback<DynamicFeedbackAddEntity> callback, Class<? extends Activity> cls){
        // A null or empty content is replaced with an empty string, so the feedback parameter is
        // still sent.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        // The builder chain is kept in a variable so the Activity class can be attached
        // conditionally before the request is executed.
        NetRequest netRequest = HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/feedback/add")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineFeedBackAdd)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本

                .addParam("feedback", content)//内容
                ;
                // cls is optional; when it is null the request still runs, just without an
                // Activity class set.
                if (cls != null) {
                    netRequest.setActivityClass(cls);

                }
                // execute comes last, after every parameter and the optional Activity class are in
                // place.
                netRequest.execute(callback);
    }

    /**
     * 反馈列表
     */
    public void getFeedbackList(long lastId, long lastTime, String size, ResponseCallback<DynamicFeedbackListEntity> callback, Class<? extends Activity> cls){
        // The next page is asked for with the lastId and lastTime values the caller supplies. size
        // is sent as pageSize exactly as the caller formats it, since it is a String here rather
        // than a number.
        NetRequest netRequest = HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/feedback/list")
                .useGet()         //设置拉取方式为：GET
                .setConfigKey(FxUrlKeys.offlineFeedBackList)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本

                .addParam("lastId", lastId)//lastId
                .addParam("lastTime", lastTime)//lastTime
                .addParam("pageSize",size)//本次返回数据的pageSize
                ;
                if (cls!=null) {
                    netRequest.setActivityClass(cls);
                }

                netRequest.execute(callback);
    }

    /**
     * 删除问题
     */
    public void removeFeedback(String content, JsonHttpCallback callback, Class<? extends Activity> cls){
        // The value passed as content is sent as the id parameter, which names the feedback entry
        // to remove. Unlike addFeedback, it gets no empty check.
        NetRequest netRequest = HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/feedback/remove")
                .usePost()        //设置拉取方式为：POST
                .setConfigKey(FxUrlKeys.offlineFeedBackRemove)   //设置接口的配置Key
                .addParam("appid", AppConstants.APP_ID) //应用ID
                .addParam("pid", LoginUser.getUserId())           //设置参数: 用户ID
                .addParam("token", LoginUser.getToken())      //设置参数：用户token
                .addParam("platform", AppConfig.getPlatform())    //设置参数：端类型
                .addParam("version", AppActivities.getVersion())//设置参数：客户端版本

                .addParam("id", content)//ID
                ;

                // As in the other two methods, the Activity class is set only when cls is
                // non-null.
                if (cls!=null) {
                    netRequest.setActivityClass(cls);
                }
                netRequest.execute(callback);
    }

}
