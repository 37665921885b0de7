package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Bean-fan callbacks under the names some screens use.
 */
public final class BeanFanCallbacks {

    private BeanFanCallbacks() {
    }

    /**
     * Takes the answer parsed into the entity type that the subclass names, with the time the
     * answer carries; an unreadable answer or an error goes to onFail.
     */
    public abstract static class ResultCallback<T extends BaseEntity> extends BeanFanCallback.ObjectCallback<T> {

        @Override
        public void onStart() {
        }

        @Override
        public void onObjectResult(T entity, long time) {
            onSuccess(entity, time);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            onFail(errorCode, errorMsg);
        }

        public abstract void onSuccess(T entity, long time);

        public abstract void onFail(int code, String message);

        public void onNetworkError() {
        }
    }
}
