/*
 * Adapts several result shapes to onSuccess(AuthEntity) and onFailure(String). onFail and
 * onFailure with a code both end in onFailure(String), and the code is dropped. onSuccess(String)
 * parses the body's data object into an AuthEntity.
 */
package com.zaltatro.fanxing.modul.authv2.request;

import com.google.gson.Gson;
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;

import org.json.JSONObject;

/**
 * 认证请求的结果：开出的认证单（onSuccess），或失败的提示（onFailure）。回包原文（{"data":{认证单}}）
 * 与带错误码的失败也交到这两处。
 */
public interface AuthCallback extends SubmitListener {

    void onFailure(String errorMsg);

    @Override
    default void onFail(String errorMsg) {
        onFailure(errorMsg);
    }

    /**
     * Example: {"data":{"scene":"x"}} yields an entity with scene x. A body without a data object,
     * or with bad JSON, ends in onFailure with a fixed message.
     */
    default void onSuccess(String response) {
        AuthEntity entity = null;
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data != null) {
                entity = new Gson().fromJson(data.toString(), AuthEntity.class);
            }
        } catch (Exception e) {
            entity = null;
        }
        if (entity != null) {
            onSuccess(entity);
        } else {
            onFailure("认证信息有误");
        }
    }

    default void onFailure(int code, String errorMsg) {
        onFailure(errorMsg);
    }

    default void onComplete() {
    }
}
