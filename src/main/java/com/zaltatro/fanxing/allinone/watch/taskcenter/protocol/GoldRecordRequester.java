package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Asks for one page of the user's gold records; the answer goes to the callback as a
 * TaskGoldRecordListEntity.
 */
public class GoldRecordRequester {
    private static final int PAGE_SIZE = 20;

    public void requestRecords(int page, final ResponseCallback callback) {
        HttpClientFactory.defaultRequest()
                .url("https://service.example/fxservice/taskcenter/goldRecordList")
                .configKey(new FxConfigKey("api.fx.taskcenter_gold_record_list"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("page", page)
                .param("pageSize", PAGE_SIZE)
                .execute(new RequestCallback<TaskGoldRecordListEntity>() {
                    @Override
                    public void onSuccess(TaskGoldRecordListEntity data) {
                        callback.onSuccess(data);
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
