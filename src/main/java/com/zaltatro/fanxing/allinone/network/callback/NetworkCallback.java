package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.error.ServerErrorHelper;

import java.lang.reflect.Type;

/**
 * Callback that takes either the answer's text or the entity parsed from it. A result handed to
 * onSuccess(T) goes on to the overload of its kind; a text answer is parsed into the type that
 * the subclass names, when it names one.
 */
public abstract class NetworkCallback<T> extends RequestCallback<T> {

    /** APM error kinds: E3 the answer could not be parsed, E4 the server answered with an error. */
    private String errorType = "E4";

    @Override
    public void onSuccess(T data) {
        if (data instanceof String) {
            onSuccess((String) data);
        } else if (data instanceof BaseResponse) {
            onSuccess((BaseResponse) data);
        } else if (data instanceof BaseEntity) {
            onSuccess((BaseEntity) data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        Type type = CallbackTypes.argument(getClass(), NetworkCallback.class);
        if (!CallbackTypes.parsable(type) || response == null) {
            return;
        }
        Object entity;
        try {
            entity = new Gson().fromJson(response, type);
        } catch (RuntimeException e) {
            errorType = "E3";
            onFail(-1, e.getMessage());
            return;
        }
        if (entity != null && !(entity instanceof String)) {
            onSuccess((T) entity);
        }
    }

    public void onSuccess(BaseResponse response) {
        onSuccess((BaseEntity) response);
    }

    /** The parsed entity, for a callback that takes any entity. */
    public void onSuccess(BaseEntity entity) {
    }

    /** True when a failed short video list request shows the server's message (see ServerErrorHelper). */
    public static boolean isShowServerShortVideoErrorMessage(Integer errorCode) {
        return ServerErrorHelper.isShowServerErrorMessage(errorCode != null ? errorCode : 0);
    }

    /** True when a failed request shows the app's "server busy" message (see ServerErrorHelper). */
    public static boolean isShowServerErrorMessage(Integer errorCode) {
        return isShowServerShortVideoErrorMessage(errorCode);
    }

    /** The kind of the last failure, for APM error reports. */
    public String getErrorType() {
        return errorType;
    }
}
