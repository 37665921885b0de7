/*
 * Asks for the logged-in user's income with a GET that carries the session's id and token, and
 * hands the answer to the callback as a MyIncomeInfoEntity. The context is not kept.
 */
package com.zaltatro.fanxing.core.protocol.income;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mystarbeans.entity.MyIncomeInfoEntity;

/**
 * The logged-in user's income (star beans) and whether it may be withdrawn.
 */
public class IncomeApi {

    public IncomeApi(Context context) {
    }

    public void queryIncome(RequestCallback<MyIncomeInfoEntity> callback) {
        // The id and token are read at call time, so each request reflects whoever is logged in at
        // that moment.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/income/getMyIncome")
                .configKey(new FxConfigKey("api.fx.my_income"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
