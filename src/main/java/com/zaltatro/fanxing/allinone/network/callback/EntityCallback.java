package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Callback that takes the parsed entity. A result handed to onSuccess(T) goes on to the
 * overload of its kind, for callers that don't name the type.
 */
public abstract class EntityCallback<T> extends RequestCallback<T> {

    @Override
    public void onSuccess(T data) {
        if (data instanceof BaseResponse) {
            onSuccess((BaseResponse) data);
        } else if (data instanceof BaseEntity) {
            onSuccess((BaseEntity) data);
        }
    }

    public void onSuccess(BaseEntity entity) {
    }

    /** A response (which is an entity too): by default it goes on to onSuccess(BaseEntity). */
    public void onSuccess(BaseResponse response) {
        onSuccess((BaseEntity) response);
    }
}
