package com.zaltatro.shortvideoapp.common.subscriber;

import rx.Subscriber;

/**
 * A subscriber that takes each result in call(); an error is logged and ends the stream.
 */
public class ResultSubscriber<T> extends Subscriber<T> {

    public void call(T result) {
    }

    @Override
    public void onNext(T t) {
        call(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
