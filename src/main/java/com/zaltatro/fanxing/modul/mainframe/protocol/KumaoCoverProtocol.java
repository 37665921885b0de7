/*
 * Fetches the logged-in star's list of cover pictures and hands a KumaoCoverReponse to an
 * EntityCallback. The GET is built with HttpClientFactory and carries the session's user id and
 * token. Unlike the CoreProtocol classes, this class builds the request itself and takes no
 * context. Transport failures and network errors are passed on unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.entity.KumaoCoverReponse;

import org.json.JSONObject;

/**
 * The cover pictures of the logged-in Kumao star, read from the answer's data.
 */
public class KumaoCoverProtocol {

    @SuppressWarnings("rawtypes")
    public void request(final EntityCallback callback) {
        HttpClientFactory.create().url("https://service.example/platform/star/kumao/cover/list")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .get()
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String text) {
                        KumaoCoverReponse response;
                        try {
                            // A missing "data" object maps "{}", so the callback gets an entity
                            // with default fields instead of a failure.
                            JSONObject data = new JSONObject(text).optJSONObject("data");
                            response = new Gson().fromJson(data != null ? data.toString() : "{}", KumaoCoverReponse.class);
                        } catch (Exception e) {
                            // Any exception, such as text that is not JSON, ends in a -1 failure
                            // carrying the exception's message, and onSuccess is skipped.
                            callback.onFail(-1, e.getMessage());
                            return;
                        }
                        callback.onSuccess((BaseEntity) response);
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
}
