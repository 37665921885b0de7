package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.ChangeInfluenceEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.TagAIRecognizeModelUrl;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.TagAIRecognizeStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Requests about the star's live cover and optional tags. */
public class OptionalTagProtocol {
    private static final String URL_COVER = "/mps/mobileLive/cover/update";

    private OptionalTagProtocol() {
    }

    /** Sets the uploaded image as the cover of the star's live of the given mode. */
    public static void request(String coverPath, int liveMode, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("imgPath", coverPath);
            params.put("liveMode", liveMode);
        } catch (JSONException ignored) {
        }
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost(URL_COVER, params, callback);
    }

    /** Sets the cover and its big picture of the star's live of the given mode. */
    public static void updateCover(String coverPath, String bigCoverPath, int liveMode, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("imgPath", coverPath);
            params.put("bigImgPath", bigCoverPath);
            params.put("liveMode", liveMode);
        } catch (JSONException ignored) {
        }
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost(URL_COVER, params, callback);
    }

    /** Sets the cover of the star's live under the chosen tag (0: none). */
    public static void updateCover(String coverPath, int tagId, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("imgPath", coverPath);
            params.put("tagId", tagId);
        } catch (JSONException ignored) {
        }
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost(URL_COVER, params, callback);
    }

    /** Sets the picture at the path as the cover of the star's live of the given mode. */
    public static void submitCover(String coverPath, int liveMode, StringCallback callback) {
        HttpClientFactory.create().url(URL_COVER).post()
                .param("imgPath", coverPath)
                .param("liveMode", liveMode)
                .execute(callback);
    }

    /** Whether the star may use optional tags now (the prepare page's gray check). */
    public static void request(final OptionalTagCallback callback) {
        LivePrepareApi.checkOptionalTagEnabled(new LivePrepareApi.SimpleCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** The optional tags of the given page, with the star's choice (type 1). */
    public static void fetchOptionalTags(int page, ApiCallback<PhpRetEntity<List<StarOptionalTagEntity>>> callback) {
        agent("/fxservice/star/optionalTag/list").param("page", page).execute(callback);
    }

    /** Saves the star's tag (an empty id clears it). */
    public static void checkTagVersion(String tagId, final SaveTagCallback callback) {
        LivePrepareApi.submitOptionalTag(tagId, new LivePrepareApi.SimpleCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** What changing to a special tag does to the live's influence (stat 1: the star confirms first). */
    @SuppressWarnings("rawtypes")
    public static void changeInfluenceTag(long liveId, int tagId, final NetworkCallback callback, Class<?> page) {
        agent("/fxservice/star/optionalTag/influence").param("liveId", liveId).param("tagId", tagId)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String text) {
                        ChangeInfluenceEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(text).optJSONObject("data");
                            if (data != null) {
                                entity = new Gson().fromJson(data.toString(), ChangeInfluenceEntity.class);
                            }
                        } catch (Exception ignored) {
                        }
                        callback.onSuccess((BaseResponse) entity);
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

    /** Whether the AI recognition of the tag (or virtual avatar code) is open, and its kind. */
    public static void fetchAiRecognizeStatus(String tagId, ApiCallback<PhpRetEntity<List<TagAIRecognizeStatus>>> callback) {
        agent("/fxservice/star/optionalTag/aiDiscern/status").param("tagId", tagId).execute(callback);
    }

    /** Where the AI recognition's model archive is. */
    public static void fetchAiModelUrl(ApiCallback<PhpRetEntity<TagAIRecognizeModelUrl>> callback) {
        agent("/fxservice/star/optionalTag/aiDiscern/model").execute(callback);
    }

    private static RequestAgent agent(String path) {
        return HttpClientFactory.defaultRequest().get().url("https://fx.service.example" + path)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken());
    }

    /** The answer to saving the star's optional tag. */
    public interface OptionalTagCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /** The answer to saving the star's optional tag. */
    public interface SaveTagCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
