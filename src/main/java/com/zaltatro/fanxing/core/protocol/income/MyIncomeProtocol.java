package com.zaltatro.fanxing.core.protocol.income;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.mystarbeans.entity.MyIncomeInfoEntity;

/**
 * The logged-in user's income under the name that the mine page uses (see {@link IncomeApi}).
 */
public class MyIncomeProtocol extends IncomeApi {

    public MyIncomeProtocol(Context context) {
        super(context);
    }

    public void request(RequestCallback<MyIncomeInfoEntity> callback) {
        queryIncome(callback);
    }
}
