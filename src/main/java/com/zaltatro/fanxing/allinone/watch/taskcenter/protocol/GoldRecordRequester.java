/*
 * Requests one page of the user's gold records with the session's kugouId and token and a fixed
 * page size, and turns the answer's data into a TaskGoldRecordListEntity for the caller.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordListEntity;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Asks for one page of the user's gold records; the answer's data, read as CoreProtocol.readAnswer
 * does, goes to the callback as a TaskGoldRecordListEntity.
 */
public class GoldRecordRequester {
    /**
     * Sent as pageSize on every request, so the caller picks only the page number.
     */
    private static final int PAGE_SIZE = 20;

    public void requestRecords(int page, final ResponseCallback callback) {
        // No get() or post() is called here, unlike the other task center requests, so the request
        // builder's default method applies.
        HttpClientFactory.defaultRequest()
                .url(FxUrlKeys.goldHistory)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("page", page)
                .param("pageSize", PAGE_SIZE)
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // Answers that readAnswer rejects go to the wrapper's onFail; accepted
                        // data is parsed and passed to the caller's onSuccess.
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess(CoreProtocol.parseData(data, TaskGoldRecordListEntity.class)));
                    }
                });
    }
}
