/*
 * Sends one GET to the withdraw history URL with the session's kugouId and token and the record
 * id, and reports a parsed CashOutDetailListEntity to the caller.
 */
package com.zaltatro.fanxing.modul.taskcenter.cashout;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 任务金币提现记录（recordId 为 -1 时取全部记录）。
 */
public class CashOutRecordRequest {

    public void requestRecords(long recordId, final ResponseCallback<CashOutDetailListEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url(FxUrlKeys.withdrawHistory)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("recordId", recordId)
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // readAnswer gets this callback's onFail as its failure path, and a
                        // handler that parses the data into CashOutDetailListEntity for the
                        // caller's onSuccess.
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess(CoreProtocol.parseData(data, CashOutDetailListEntity.class)));
                    }
                });
    }
}
