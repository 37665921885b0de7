/*
 * Static helpers that each build a JSONObject of request parameters, choose an endpoint URL and
 * pass both to HttpRequestBuilder with a GET or POST verb, a FxUrlKeys config key and the caller's
 * RequestCallback. Nothing is returned; the response reaches the caller only through that
 * callback. Most methods merge in the session and device fields from putCommonParams, while the
 * configuration-style endpoints use the smaller putVersionParams set. The host is chosen from the
 * shared useTestServer flag, which the inline ternaries, getServiceHost and getFocusHost all read.
 * getRoomStatus is the one request that ignores the flag and sends a plain roomId parameter, and
 * several public methods only delegate to another one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class StudioApi {
    /**
     * Switch read by every URL choice in this class except getRoomStatus. When true, each request
     * keeps its path but goes to testHost, e.g. testHost + "/studio/arlive/task/list" instead of
     * the full production URL.
     */
    private static boolean useTestServer = false;
    /**
     * Base for all test-mode URLs. Paths beginning with "/" are appended to it directly, so a
     * trailing slash here would produce a double slash in every test URL.
     */
    private static String testHost = "http://staging.example";

    /**
     * Host for the endpoints built by concatenation. Its production value is the same base that
     * the inline ternaries further down spell out in full, so both URL styles switch together when
     * useTestServer changes.
     */
    private static String getServiceHost() {
        return useTestServer ? testHost : "https://api.example";
    }

    /**
     * Separate production host used only by the focus (follow count) endpoints; in test mode both
     * hosts become the same testHost.
     */
    private static String getFocusHost() {
        return useTestServer ? testHost : "https://api2.example";
    }

    //----------------------等级
    /**
     * 获取我的等级信息
     *
     * @param starKid 主播的kugouId
     */
    public static void getMyLevelInfo(long starKid, RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Both puts share one try block, so if the first put threw, putCommonParams would be
        // skipped and the request would still be sent with whatever had been added; the same
        // pattern recurs in the methods below.
        try {
            params.put("kugouId", starKid);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = useTestServer ? testHost + "/studio/arlive/level/getMyInfo" : "https://api.example/studio/arlive/level/getMyInfo";
        HttpRequestBuilder.create()
                .url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveLevelGetMyInfo)
                .request(callback);
    }

    public static void getOtherLevelInfo(long starKid, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The anchor's id goes under otherKugouId, a different key from the kugouId that
            // putCommonParams fills with the logged-in user, so both ids reach the server side by
            // side.
            params.put("otherKugouId", starKid);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/level/getOtherInfo" : "https://api.example/studio/arlive/level/getOtherInfo";
        // Sent with asGet, unlike the POST used by getMyLevelInfo, even though the parameters are
        // built the same way.
        HttpRequestBuilder.create()
                .url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveLevelGetOtherInfo)
                .request(callback);
    }

    //------------------------任务
    /**
     * 得到我的等级任务信息
     */

    public static void getTaskList(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // No argument identifies the user; the token, std_kid and kugouId added by putCommonParams
        // are the only identity sent.
        putCommonParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/task/list" : "https://api.example/studio/arlive/task/list";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTaskList)
                .request(callback);

    }


    /**
     * 得到荣誉称号列表
     */

    public static void getTitleList(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Like getTaskList, the request carries only the common session and device fields.
        putCommonParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/title/list" : "https://api.example/studio/arlive/title/list";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleList)
                .request(callback);

    }

    /**
     * 我的头衔信息
     */

    public static void getMyTitle(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Only the common fields are sent, so the title returned is for whoever LoginUser reports
        // as logged in at call time.
        putCommonParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/title/myTitle" : "https://api.example/studio/arlive/title/myTitle";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleMy)
                .request(callback);
    }


    /**
     * 其他主播的头衔信息
     */
    public static void getOtherTitle(long kugouId, RequestCallback callback) {

        JSONObject params = new JSONObject();
        // putCommonParams runs first, so the put below replaces its kugouId (the logged-in user's
        // id) with the requested one, sent as a string. For kugouId 0 or below the common value
        // stays, e.g. getOtherTitle(0, cb) asks about the logged-in user.
        putCommonParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/title/otherTitle" : "https://api.example/studio/arlive/title/otherTitle";
        if (kugouId > 0) {
            try {
                params.put("kugouId", String.valueOf(kugouId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HttpRequestBuilder.create()
                .url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleOther)
                .request(callback);
    }


    /**
     * 获取其他主播的称号信息列表
     */

    public static void getOtherTitleList(long kugouId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Same order as getOtherTitle: the common kugouId is written first and is replaced only
        // when the argument is positive.
        putCommonParams(params);
        if (kugouId > 0) {
            try {
                params.put("kugouId", String.valueOf(kugouId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String api = useTestServer ? testHost + "/studio/arlive/title/otherList" : "https://api.example/studio/arlive/title/otherList";
        HttpRequestBuilder.create()
                .url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleOtherList)
                .request(callback);
    }


    /**
     * 得到礼物收藏榜用户主页第一列当前周期数据
     */
    public static void getGiftCollectionSummary(long pid, RequestCallback callback) {
        JSONObject params = new JSONObject();
        // The pid argument is sent under the kugouId key, replacing the logged-in user's id only
        // when pid > 0; otherwise the summary request keeps the common kugouId.
        putCommonParams(params);
        if (pid > 0) {
            try {
                params.put("kugouId", String.valueOf(pid));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Built on getServiceHost but under the wonderland path rather than studio/arlive.
        String api = getServiceHost() + "/wonderland/activity/gift_collection/summary";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.wonderlandGiftCollectionSummary)
                .request(callback);
    }


    /**
     * 佩戴称号
     */
    public static void wearTitle(String recordId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the name, so a null recordId
            // leaves the request without a recordId key.
            params.put("recordId", recordId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = useTestServer ? testHost + "/studio/arlive/title/wear" : "https://api.example/studio/arlive/title/wear";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleWear)
                .request(callback);

    }


    /**
     * 卸载称号
     */
    public static void takeOffTitle(String recordId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Same parameters as wearTitle; only the path and config key differ, so the server
            // tells the two actions apart by URL alone.
            params.put("recordId", recordId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = useTestServer ? testHost + "/studio/arlive/title/takeOff" : "https://api.example/studio/arlive/title/takeOff";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleTakeOff)
                .request(callback);
    }


    /**
     * 获取称号逻辑配置
     */

    public static void getTitleConfig(RequestCallback callback) {

        JSONObject params = new JSONObject();
        // putVersionParams adds only version and std_plat, so this request carries no token, user
        // id or timestamp.
        putVersionParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/title/config" : "https://api.example/studio/arlive/title/config";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTitleConfig)
                .request(callback);

    }


    public static void getPrivilegeList(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Same minimal version parameters as getTitleConfig, sent as GET.
        putVersionParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/privilege/list" : "https://api.example/studio/arlive/privilege/list";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArlivePrivilegeList)
                .request(callback);
    }


    /**
     * 分享完成
     */

    public static void reportTaskShare(long roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The room id goes as a number, while queryExpertQualification and answerAllQuestions
            // send roomId as a String.
            params.put("roomId", roomId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/task/reportShare" : "https://api.example/studio/arlive/task/reportShare";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveTaskReportShare)
                .request(callback);

    }


    public static void queryExamStatus(long starKugouId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // starKugouId is its own key, so the kugouId written by putCommonParams still names
            // the logged-in user alongside it.
            params.put("starKugouId", starKugouId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/queryStatus" : "https://api.example/studio/arlive/exam/queryStatus";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamQueryStatus)
                .request(callback);
    }

    public static void getExamTopicInfo(long starKid, int topicId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The exam calls from here to readExam all send starKugouId and topicId next to the
            // common fields; only the path and config key tell them apart.
            params.put("starKugouId", starKid);
            params.put("topicId", topicId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/topicInfo" : "https://api.example/studio/arlive/exam/topicInfo";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamTopicInfo)
                .request(callback);
    }

    public static void submitExam(int topicId, String chooseResult, long starKid, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("topicId", topicId);
            // chooseResult is sent exactly as the caller formatted it; a null value removes the
            // key rather than sending an empty answer.
            params.put("chooseResult", chooseResult);
            params.put("starKugouId", starKid);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/submit" : "https://api.example/studio/arlive/exam/submit";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamSubmit)
                .request(callback);
    }

    public static void inviteExam(long starKugouId, int topicId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Same key set as getExamTopicInfo, but posted to the invite path.
            params.put("starKugouId", starKugouId);
            params.put("topicId", topicId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/invite" : "https://api.example/studio/arlive/exam/invite";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamInvite)
                .request(callback);
    }

    public static void getExamRecommendList(int topicId, long starKid, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // topicId is put before starKugouId here; JSONObject keys are unordered, so the order
            // of these puts has no effect on the request.
            params.put("topicId", topicId);
            params.put("starKugouId", starKid);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/recommendList" : "https://api.example/studio/arlive/exam/recommendList";
        HttpRequestBuilder.create()
                .url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamRecommendList)
                .request(callback);
    }

    /**
     * 获取考试结果
     */

    public static void getExamResult(long starKugouId, int topicId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Reads the result for one anchor and topic pair; the common kugouId identifies the
            // asking user.
            params.put("starKugouId", starKugouId);
            params.put("topicId", topicId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/getResult" : "https://api.example/studio/arlive/exam/getResult";
        HttpRequestBuilder.create()
                .url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamGetResult)
                .request(callback);
    }


    /**
     * 已读
     */

    public static void readExam(long starKugouId, int topicId, RequestCallback callback) {

        JSONObject params = new JSONObject();
        try {
            // Same pair of ids as getExamResult, posted to the read path.
            params.put("starKugouId", starKugouId);
            params.put("topicId", topicId);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = useTestServer ? testHost + "/studio/arlive/exam/read" : "https://api.example/studio/arlive/exam/read";
        HttpRequestBuilder.create()
                .url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamRead)
                .request(callback);
    }

    public static void getExamConfig(RequestCallback callback) {

        JSONObject params = new JSONObject();
        // Like getTitleConfig, only version and std_plat are sent, with GET.
        putVersionParams(params);
        String api = useTestServer ? testHost + "/studio/arlive/exam/config" : "https://api.example/studio/arlive/exam/config";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExamConfig)
                .request(callback);

    }


    /**
     * 查询是否为新用户
     */
    public static void checkNewUser(long kugouId, String nickName, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Both fields are put inside the same try as putCommonParams and the request goes to
            // the concatenated service host.
            params.put("kugouId", kugouId);
            params.put("nickName", nickName);
            putCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = getServiceHost() + "/studio/arlive/appLogin/isNew";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveLoginIsNew)
                .request(callback);

    }


    /**
     * 检查名字是否可用
     */
    public static void checkNickNameEnable(long kugouId, String nickName, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("nickName", nickName);
            // Uses putVersionParams instead of the common set, so the nickname check carries no
            // token or session fields, and it is sent as GET.
            putVersionParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = getServiceHost() + "/studio/arlive/appLogin/nickNameEnable";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveLoginNicknameEnable)
                .request(callback);

    }

    /**
     * 更新用户信息
     */
    public static void updateBaseInfo(String nickName, String userLogo, int sex, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Each field is optional. TextUtils.isEmpty treats null and "" alike, and sex is sent
            // only when above -1, e.g. updateBaseInfo(null, "", 0, cb) sends just sex=0, while sex
            // -1 leaves it out.
            if (!TextUtils.isEmpty(nickName)) {
                params.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(userLogo)) {
                params.put("userLogo", userLogo);
            }
            if (sex > -1) {
                params.put("sex", sex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try block, so the common fields are added even if one of the optional puts
        // above threw.
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/appLogin/updateBaseInfo";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveLoginUpdateBaseInfo)
                .request(callback);

    }


    /**
     * 获取自己的关注数
     */

    public static void getFollowCount(String pid, String appid, String token, String platform, String version, RequestCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
            params.put("appid", appid);
            params.put("token", token);
            params.put("platform", platform);
            params.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCommonParams(params);
        // Uses getFocusHost rather than getServiceHost, so in production this request goes to the
        // second host.
        String api = getFocusHost() + "/show/focus/json/v2/focus/arLiveFollowCount";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.showFocusArliveFollowCount)
                .request(callback);

    }


    /**
     * 获取其他用户的关注数
     */
    public static void getFollowCountByToken(String pid, String appid, String token, String platform, String version, RequestCallback callback) {
        // Delegates unchanged, so both method names produce the same POST with the same
        // parameters.
        getFollowCount(pid, appid, token, platform, version, callback);
    }

    public static void getFollowCount(long kugouId, String platform, String version, RequestCallback callback) {
        // The overload keyed by a numeric id always goes to the CDN variant, which is a GET.
        getCdnFollowCount(kugouId, platform, version, callback);
    }

    public static void getCdnFollowCount(long kugouId, String platform, String version, RequestCallback callback) {

        JSONObject params = new JSONObject();
        // putCommonParams runs first, so the kugouId, platform and version passed here replace the
        // common values; there is no > 0 check, so a kugouId of 0 is sent as given.
        putCommonParams(params);
        try {
            params.put("kugouId", kugouId);
            params.put("platform", platform);
            params.put("version", version);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = getFocusHost() + "/show/focus/json/v2/cdn/focus/arLiveFollowCount";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.showFocusCdnArliveFollowCount)
                .request(callback);

    }


    /**
     * 专家资格试题查询
     */
    public static void queryExpertQualification(String roomId, RequestCallback callback) {

        JSONObject params = new JSONObject();
        try {
            // roomId is a String here and is put before the common fields; none of the common keys
            // use that name, so it is not replaced.
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/qualification/query";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertQualificationQuery)
                .request(callback);
    }


    /**
     * 专家题库获取
     */
    public static void getQualificationQuestionList(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Only the common fields are sent; the question list is chosen from the session alone.
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/qualification/questionList";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertQualificationQuestion)
                .request(callback);

    }


    /**
     * 开通问题收集
     */
    public static void answerAllQuestions(String recordId, String list, String roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("recordId", recordId);
            // list is put as a JSON string value, not a nested array, so the caller must pass it
            // already serialized.
            params.put("list", list);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/qualification/answerAll";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertQualificationAnswerAll)
                .request(callback);

    }

    /**
     * 点赞专家团
     */
    public static void submitExpertScore(String recordId, String score, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The room id is read from LiveRoomConfig when the method runs instead of being passed
            // in, so the score is tied to the room that config holds at that moment.
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("recordId", recordId);
            params.put("score", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/score";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertScore)
                .request(callback);

    }


    /**
     * 获取专家的点赞数。
     */

    public static void getSparkInfo(long roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Numeric roomId, unlike the String roomId in the qualification calls above.
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/sparkInfo";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertSparkInfo)
                .request(callback);

    }


    public static void getExpertScoreConfig(RequestCallback callback) {
        JSONObject params = new JSONObject();
        // Common fields with GET, unlike the other expert endpoints, which post.
        putCommonParams(params);

        String api = getServiceHost() + "/studio/arlive/expert/score/config";
        HttpRequestBuilder.create().url(api)
                .asGet()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertScoreConfig)
                .request(callback);

    }

    /**
     * 获取泡泡提示渠道
     */

    public static void getBubbleEnable(RequestCallback callback) {

        JSONObject params = new JSONObject();
        // Only the common fields, posted to the qualification path.
        putCommonParams(params);
        String api = getServiceHost() + "/studio/arlive/expert/qualification/bubbleEnable";
        HttpRequestBuilder.create().url(api)
                .asPost()
                .params(params)
                .configKey(FxUrlKeys.studioArliveExpertQualificationBubble)
                .request(callback);

    }


    //-----------------------直播间


    /**
     * 检查房间状态
     */

    public static void getLiveStatus(long roomId, RequestCallback callback) {
        // Pure alias for getRoomStatus, so it inherits that method's fixed host and missing common
        // fields.
        getRoomStatus(roomId, callback);
    }

    public static void checkArliveStar(long starKugouId, RequestCallback callback) {
        // Pure alias for checkArlive, including its rule that ids of 0 or below are left out.
        checkArlive(starKugouId, callback);
    }

    public static void getRoomStatus(long roomId, RequestCallback callback) {

        // Fixed plain-http URL that does not read useTestServer, and no JSON object is built: only
        // roomId goes out through .param, without token or device fields.
        String api = "http://rooms.example/roomcen/room/roomStatus";
        HttpRequestBuilder.create().url(api)
                .configKey(FxUrlKeys.roomStatus)
                .param("roomId", roomId)
                .asGet()
                .request(callback);
    }


    /**
     * 检查用户是否开播
     */
    public static void checkArlive(long starKugouId, RequestCallback callback) {

        JSONObject params = new JSONObject();
        putCommonParams(params);
        // starKugouId is sent as a string and only when positive; because it is a separate key,
        // the common kugouId of the logged-in user stays either way.
        if (starKugouId > 0) {
            try {
                params.put("starKugouId", String.valueOf(starKugouId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent as GET to the service host, so test mode redirects it along with the other studio
        // calls.
        String api = getServiceHost() + "/studio/arlive/isArlive";
        HttpRequestBuilder.create().url(api)
                .configKey(FxUrlKeys.studioArliveIsArlive)
                .params(params)
                .asGet()
                .request(callback);
    }


    /**
     * Adds the session and device fields that most endpoints share. JSONObject.put replaces any
     * existing name, so a value that a caller wants to keep under one of these keys (kugouId,
     * version, platform, appid, token) must be put after this call. If one put throws, the fields
     * after it are skipped.
     */
    private static void putCommonParams(JSONObject params) {

        try {
            params.put("appid", AppActivities.getAppId());
            params.put("token", LoginUser.getToken());
            // std_kid and the kugouId at the end of this method both hold the same logged-in user
            // id.
            params.put("std_kid", LoginUser.getUserId());
            params.put("version", AppContext.getVersion());
            params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            params.put("std_plat", AppContext.getStdPlat());
            params.put("std_dev", AppContext.getDeviceId());
            params.put("platform", AppActivities.getPlatform());
            params.put("std_imei", AppContext.getImei());
            // A fresh millisecond timestamp on each call, so two otherwise identical requests
            // still differ in this field.
            params.put("times", String.valueOf(System.currentTimeMillis()));
            params.put("channel", String.valueOf(AppContext.getChannel()));
            // source is a fixed 1 on every request that uses the common set.
            params.put("source", 1);
            params.put("kugouId", LoginUser.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();

        }


    }


    /**
     * Smaller set used by the config endpoints and checkNickNameEnable: only version and std_plat,
     * with no token or user id.
     */
    private static void putVersionParams(JSONObject params) {
        try {
            params.put("version", AppContext.getVersion());
            params.put("std_plat", AppContext.getStdPlat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
