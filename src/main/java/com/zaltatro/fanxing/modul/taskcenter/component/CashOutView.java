package com.zaltatro.fanxing.modul.taskcenter.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.modul.taskcenter.api.WithdrawCostListApi;
import com.zaltatro.fanxing.modul.taskcenter.ui.TaskGoldMallView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cash-out part of the gold mall (shown when cash out is enabled): the amounts that gold can
 * be cashed out for, as the withdraw cost list gives them. It is loaded again once the user's
 * identity was confirmed.
 */
public class CashOutView {

    private Activity activity;
    private ViewGroup container;

    public CashOutView(Activity activity, TaskGoldMallView mallView) {
        this.activity = activity;
    }

    public void attachView(View view) {
        container = view instanceof ViewGroup ? (ViewGroup) view : null;
        loadCostList();
    }

    public void onAuthSuccess() {
        loadCostList();
    }

    private void loadCostList() {
        if (container == null) {
            return;
        }
        new WithdrawCostListApi().requestWithdrawCostList(new ApiCallback<String>() {
            @Override
            public void onSuccess(FxNetResponse<String> response) {
                showCostList(response.data);
            }

            @Override
            public void onFailure(FxNetResponse<String> response) {
            }
        });
    }

    /** Each entry of the answer's list: the gold it costs ("cost") and the money it gives ("money"). */
    private void showCostList(String answer) {
        if (container == null || activity == null || answer == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            JSONArray list = json.optJSONArray("list");
            if (list == null) {
                return;
            }
            container.removeAllViews();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setText(item.optString("money") + "元  " + item.optLong("cost") + "金币");
                container.addView(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page goes away: answers that come later are dropped. */
    public void release() {
        container = null;
    }
}
