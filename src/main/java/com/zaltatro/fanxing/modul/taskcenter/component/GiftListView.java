/*
 * Builds its rows in code into the container that attachView gives it; setData and showEmpty
 * replace what the container held. A tap runs exchange, which shows the mall's dialog and requests
 * one unit of the gift. On success it closes the page with a result and asks for a refresh.
 * release clears mallView and container; the drawing methods then return at once, and the answer
 * handlers skip their dialog and toast work.
 */
package com.zaltatro.fanxing.modul.taskcenter.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftEntity;
import com.zaltatro.fanxing.modul.taskcenter.api.ExchangeGiftApi;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskGoldMallExchangeGiftResult;
import com.zaltatro.fanxing.modul.taskcenter.ui.TaskGoldMallView;

import java.util.List;

/**
 * The gold mall's gifts: one row a gift with its price in gold; a tap exchanges one of it. Also the
 * base of the mall's other panels (LuckGiftView): the page, its view and the container of rows.
 */
public class GiftListView {

    /**
     * Package-visible, so subclasses in this package can use them.
     */
    Activity activity;
    TaskGoldMallView mallView;
    ViewGroup container;

    public GiftListView(Activity activity, TaskGoldMallView mallView) {
        this.activity = activity;
        this.mallView = mallView;
    }

    /**
     * A view that is not a ViewGroup leaves container null, and setData and showEmpty then do
     * nothing.
     */
    public void attachView(View view) {
        container = view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    public void setData(List<TaskGoldMallGiftEntity> gifts) {
        if (container == null || activity == null) {
            return;
        }
        container.removeAllViews();
        // gifts must not be null; null entries in it are skipped.
        for (final TaskGoldMallGiftEntity gift : gifts) {
            if (gift == null) {
                continue;
            }
            TextView row = new TextView(activity);
            row.setPadding(0, 16, 0, 16);
            // Example: a gift named Rose at price 10 reads "Rose  10金币  兑换".
            row.setText(gift.getName() + "  " + gift.getPrice() + "金币  兑换");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchange(gift);
                }
            });
            container.addView(row);
        }
    }

    public void showEmpty() {
        if (container == null || activity == null) {
            return;
        }
        container.removeAllViews();
        TextView empty = new TextView(activity);
        empty.setText("暂无可兑换的礼物");
        container.addView(empty);
    }

    /**
     * mallView is null after release, and then no request is sent.
     */
    private void exchange(TaskGoldMallGiftEntity gift) {
        if (mallView == null) {
            return;
        }
        mallView.showLoginDialog();
        // Quantity is 1 per tap.
        new ExchangeGiftApi().exchangeGift(gift.getId(), 1, new NetworkCallbacks.NetworkCallback<TaskGoldMallExchangeGiftResult>() {
            @Override
            public void onSuccess(TaskGoldMallExchangeGiftResult result) {
                // The page may have gone while the request ran; then the success is dropped.
                if (mallView == null) {
                    return;
                }
                mallView.dismissDialog();
                FxToast.show(activity, "兑换成功");
                mallView.finishWithResult();
                mallView.requestRefresh();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // An empty server message falls back to a fixed retry text.
                showFailure(TextUtils.isEmpty(errorMessage) ? "兑换失败，请稍后重试" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                showFailure(activity.getString(R.string.fa_no_network_tip_toast));
            }
        });
    }

    /** A request failed: the loading dialog goes and the message shows, unless the page went away. */
    void showFailure(String message) {
        if (mallView == null) {
            return;
        }
        mallView.dismissDialog();
        FxToast.show(activity, message);
    }

    /** The page goes away: answers that come later are dropped. */
    public void release() {
        mallView = null;
        container = null;
    }
}
