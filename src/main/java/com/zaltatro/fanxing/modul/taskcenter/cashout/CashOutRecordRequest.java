package com.zaltatro.fanxing.modul.taskcenter.cashout;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 任务金币提现记录（recordId 为 -1 时取全部记录）。
 */
public class CashOutRecordRequest {

    public void requestRecords(long recordId, ResponseCallback<CashOutDetailListEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/taskcenter/cashOutRecord")
                .configKey(new FxConfigKey("api.fx.taskcenter_cash_out_record"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("recordId", recordId)
                .execute(callback);
    }
}
