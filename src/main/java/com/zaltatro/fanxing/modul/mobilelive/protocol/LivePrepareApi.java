/*
 * Static requests for the live-prepare page, all built by request(), which starts a GET to HOST
 * plus the path and adds the star's kugouId and token. The two SimpleCallback methods count a php
 * answer as success only when ret is 0 and, for the gray check, isGrayStar is true. Otherwise they
 * pass on the server's msg or null. The tag list hands the raw typed answer to the caller, and the
 * tips request reads the raw text and parses data itself.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LiveTipsEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.OptionalTagGrayEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-prepare page's requests: whether the star may pick an optional tag (the gray check),
 * the tags with the star's choice, saving the choice, and the tips the page rotates.
 * The php services answer {"ret":0,"msg":"","data":...}.
 */
public class LivePrepareApi {

    private static final String HOST = "https://fx.service.example";

    /**
     * Only static members; no instances are made.
     */
    private LivePrepareApi() {
    }

    /** The result of a request that carries no data. */
    public interface SimpleCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /** Succeeds only when the star is in the optional-tag group (data.isGrayStar). */
    public static void checkOptionalTagEnabled(final SimpleCallback callback) {
        request("/fxservice/star/optionalTag/isGrayStar").execute(new NetCallback<PhpRetEntity<OptionalTagGrayEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<OptionalTagGrayEntity>> response) {
                PhpRetEntity<OptionalTagGrayEntity> body = response.body;
                // A missing body, a non-zero ret, missing data or a false isGrayStar each count as
                // failure, so the check fails unless the server says yes.
                if (body != null && body.ret == 0 && body.data != null && body.data.isGrayStar) {
                    callback.onSuccess();
                } else {
                    callback.onFail(body != null ? body.msg : null);
                }
            }

            @Override
            public void onFailure(NetResponse<PhpRetEntity<OptionalTagGrayEntity>> response) {
                // Transport failures carry no message.
                callback.onFail(null);
            }
        });
    }

    /** The optional tags (type 1 marks the star's choice) of the given page. */
    public static void requestOptionalTags(int page, NetCallback<PhpRetEntity<List<StarOptionalTagEntity>>> callback) {
        // The caller gets the whole NetResponse and has to check ret itself.
        request("/fxservice/star/optionalTag/list").param("page", page).execute(callback);
    }

    /** Saves the star's tag; an empty id clears the choice. */
    public static void submitOptionalTag(String tagId, final SimpleCallback callback) {
        // Success needs only ret 0; the answer's data is not read.
        request("/fxservice/star/optionalTag/submit").post().param("tagId", tagId)
                .execute(new NetCallback<PhpRetEntity<Object>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<Object>> response) {
                        PhpRetEntity<Object> body = response.body;
                        if (body != null && body.ret == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(body != null ? body.msg : null);
                        }
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<Object>> response) {
                        callback.onFail(null);
                    }
                });
    }

    /** The tips shown on the prepare page, from data (an array of {order, tip}). */
    public static void requestLiveTips(final ListResponseCallback<LiveTipsEntity> callback) {
        request("/fxservice/star/livePrepare/tips").requestString(new NetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                List<LiveTipsEntity> list;
                try {
                    // A missing data array gives an empty list, and text that cannot be parsed
                    // lands in the catch as onFail(-1, message).
                    JSONArray array = new JSONObject(response.body).optJSONArray("data");
                    list = array == null ? new ArrayList<LiveTipsEntity>()
                            : new Gson().<List<LiveTipsEntity>>fromJson(array.toString(), new TypeToken<List<LiveTipsEntity>>() { }.getType());
                } catch (Exception e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                // onSuccess sits outside the try, so an exception thrown by the caller's handler
                // is not reported as a parse failure.
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(NetResponse<String> response) {
                // A code of 0 is taken as no HTTP answer at all and reported as a network error;
                // any other code goes to onFail with its errorCode and the error's message.
                if (response.code == 0) {
                    callback.onNetworkError();
                } else {
                    callback.onFail(response.errorCode, response.error != null ? response.error.getMessage() : null);
                }
            }
        });
    }

    private static RequestAgent request(String path) {
        // Every request built here carries kugouId and token as parameters, so callers add only
        // their own.
        return HttpClientFactory.defaultRequest()
                .get()
                .url(HOST + path)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken());
    }
}
