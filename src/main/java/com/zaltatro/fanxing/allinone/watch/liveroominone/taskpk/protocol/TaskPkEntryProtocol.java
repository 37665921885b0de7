package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.protocol;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * Which task PK entries the star's PK dialog offers: the answer is
 * {"status":1,"data":{"showSinglePk":..,"showMultiPk":..}}; the callback gets the data as text,
 * a refusal its errorcode and msg.
 */
public class TaskPkEntryProtocol {

    public static final TaskPkEntryProtocol INSTANCE = new TaskPkEntryProtocol();

    private TaskPkEntryProtocol() {
    }

    public void requestEntryConfig(final StringCallback callback) {
        BaseHttpProtocol protocol = new BaseHttpProtocol(BaseContextHolder.getContext());
        protocol.requestGet("/mfx/taskpk/star/entryConfig", null, dataAsText(callback));
    }

    /**
     * Reads an answer {"status":1,"data":{...}} as CoreProtocol.readAnswer does: the callback gets
     * the data as text ("{}" when there is none), a refusal its errorcode and msg.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static BaseHttpProtocol.ResponseCallback dataAsText(final RequestCallback callback) {
        return new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                CoreProtocol.readAnswer(response, callback::onFail,
                        data -> callback.onSuccess(data != null ? data.toString() : "{}"));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }
}
