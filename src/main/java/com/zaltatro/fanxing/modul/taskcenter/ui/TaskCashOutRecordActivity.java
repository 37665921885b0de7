/*
 * Shows the cash-out record list and total money for a record id. onCreate binds the layout and
 * title, and initViews wires the list and the service link, then starts loadRecords. The request
 * callback switches between content and empty states. showContent and showEmpty toggle the same
 * money, list, hint and loading views. updateServiceVisibility shows the service link only when
 * some record has state 2.
 */
package com.zaltatro.fanxing.modul.taskcenter.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.adapter.CashOutRecordAdapter;
import com.zaltatro.fanxing.modul.taskcenter.cashout.CashOutDetailEntity;
import com.zaltatro.fanxing.modul.taskcenter.cashout.CashOutDetailListEntity;
import com.zaltatro.fanxing.modul.taskcenter.cashout.CashOutRecordRequest;

import java.util.List;

/**
 * 提现记录页面
 */
@PageInfoAnnotation(id = 534797767)
public class TaskCashOutRecordActivity extends BaseUIActivity {
    private LinearLayout moneyLayout;
    private TextView cashNumText;
    private TextView serviceText;
    private View loadingView;
    private TextView emptyHintText;
    private RecyclerView recyclerView;
    private CashOutRecordAdapter recordAdapter;
    private long recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_task_gold_mall_cash_out_record_layout);
        enableTitleBar(true);
        setTitle(R.string.fx_gold_mall_cash_out_record_title);
        initViews();
    }

    private void initViews() {
        recordId = getIntent().getLongExtra("", -1);
        moneyLayout = findView(R.id.fx_money_ll);
        cashNumText = findView(R.id.fx_cash_num_tv);
        serviceText = findView(R.id.fx_task_cash_out_service);
        loadingView = findViewById(R.id.fa_loading_progress_bar);
        emptyHintText = findViewById(R.id.fx_cash_out_list_empty_hint);
        recyclerView = findViewById(R.id.fx_task_gold_cash_out_record_rv);
        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recordAdapter = new CashOutRecordAdapter();
        recyclerView.setAdapter(recordAdapter);
        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while LoginHelper.canClick() returns false.
                if (!LoginHelper.canClick())
                    return;
                // Uses the same cash-out service URL key as notice jump type 100 in
                // TaskCenterJumpHandler.
                String url = HttpConfigManager.getInstance().getConfig(HttpParams2.TASK_CASH_OUT_SERVICE_URL);
                if (TextUtils.isEmpty(url))
                    url = "";
                LoginNavigator.openWebPage(TaskCashOutRecordActivity.this, url, "", true, false,
                        true);
                // The Sentry upload runs only for logged-in users, after the web page is opened.
                if (UserSession.isLoggedIn()) {
                    Sentry.instance().upload();
                }
            }
        });
        // Loading starts only after every view and the adapter exist, since the callbacks write to
        // them.
        loadRecords();
    }

    private void loadRecords() {
        // The loading view stays visible until showContent or showEmpty hides it.
        showLoading();
        new CashOutRecordRequest().requestRecords(recordId, new ResponseCallback<CashOutDetailListEntity>() {
            @Override
            public void onSuccess(CashOutDetailListEntity data) {
                handleResult(data);
            }

            private void handleResult(CashOutDetailListEntity data) {
                // The response can arrive after the page closes, so each callback checks
                // isFinishingOrDestroyed before touching views.
                if (isFinishingOrDestroyed())
                    return;
                // A null body or an empty list is treated like a failure and shows the empty hint.
                if (data == null || ListUtils.isEmpty(data.getList())) {
                    showEmpty();
                } else {
                    cashNumText.setText("" + data.getMoney());
                    recordAdapter.setData(data.getList());
                    // showContent leaves serviceText alone, so its visibility comes only from this
                    // call.
                    updateServiceVisibility(data.getList());
                    showContent();
                }

            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isFinishingOrDestroyed())
                    return;
                // Server errors and network errors both end in the empty state, with no retry.
                showEmpty();
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed())
                    return;
                showEmpty();
            }
        });
    }

    private void showContent() {
        moneyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.GONE);
        hideLoading();
    }

    private void showEmpty() {
        moneyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyHintText.setVisibility(View.VISIBLE);
        // The service link is hidden together with the list.
        serviceText.setVisibility(View.GONE);
        hideLoading();
    }

    private void updateServiceVisibility(List<CashOutDetailEntity> list) {
        // Example: states 1, 2, 1 show the link, while states 1, 1 or a null list hide it. Entries
        // are read without null checks.
        boolean hasError = false;
        if (list != null) {
            for (CashOutDetailEntity entity : list) {
                if (entity.getState() == 2) {
                    hasError = true;
                }
            }
        }
        serviceText.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
