/*
 * Lets the user enter an amount and pay through one of the pay types the server returns. onCreate
 * loads the pay types, and showPayTypes turns the supported ones into buttons. A button's pay()
 * places the order through the protocol for its type. onOrdered then stores the order number in
 * pendingOrder and hands the link to WeChat pay or an H5 page. The next onResume queries that
 * order once and shows the outcome in statusView, and failures at either step go through
 * showFailure.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.recharge.PayTypeProtocol;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.recharge.OrderStatusProtocol;
import com.zaltatro.fanxing.core.protocol.recharge.RechargeActionProtocol;
import com.zaltatro.fanxing.core.protocol.recharge.RechargeFlowProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.util.List;

/**
 * 充值页：输入金额，选一种服务器给出的支付方式（40 交给微信支付，30 在网页中支付），向服务器申请订单，
 * 回到本页时查询订单状态并显示结果。
 */
@PageInfoAnnotation(id = 612083917)
public class RechargeActivity extends BaseUIActivity {
    private EditText amountView;
    private LinearLayout payTypesView;
    private TextView statusView;
    /** The order handed to payment, asked for when the page comes back; null while none is. */
    private String pendingOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_recharge_activity);
        setTitle("充值");
        amountView = (EditText) findViewById(R.id.fx_recharge_amount);
        payTypesView = (LinearLayout) findViewById(R.id.fx_recharge_pay_types);
        statusView = (TextView) findViewById(R.id.fx_recharge_status);
        // Pay types arrive asynchronously; showPayTypes checks isFinishing because the page may be
        // closing by then.
        new PayTypeProtocol(this).loadPayTypes(new PayTypeProtocol.PayTypeCallback() {
            @Override
            public void onPayTypesLoaded(List<PayTypeProtocol.PayTypeDetail> payTypeList) {
                showPayTypes(payTypeList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared right after the query is sent, so each order is asked about on one resume only.
        if (pendingOrder != null) {
            queryOrder(pendingOrder);
            pendingOrder = null;
        }
    }

    private void showPayTypes(List<PayTypeProtocol.PayTypeDetail> payTypeList) {
        if (isFinishing() || payTypeList == null) {
            return;
        }
        // Clearing first keeps a repeated load from duplicating buttons.
        payTypesView.removeAllViews();
        for (PayTypeProtocol.PayTypeDetail type : payTypeList) {
            // Only these pay types have a protocol that answers a pay link.
            final String payTypeId = type.payTypeId;
            // Any other id, null included, gets no button.
            if (!"40".equals(payTypeId) && !"30".equals(payTypeId)) {
                continue;
            }
            Button button = new Button(this);
            // The server's activity tip, when present, is appended after a space, e.g. tips "送10%"
            // gives "微信支付 送10%".
            String tips = type.activity != null && !TextUtils.isEmpty(type.activity.tips) ? " " + type.activity.tips : "";
            button.setText(("40".equals(payTypeId) ? "微信支付" : "网页支付") + tips);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(payTypeId);
                }
            });
            payTypesView.addView(button);
        }
    }

    private void pay(final String payTypeId) {
        // Only emptiness is checked; the trimmed text goes to the server as entered, with no
        // numeric parsing.
        String price = amountView.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            statusView.setText("请输入充值金额");
            return;
        }
        statusView.setText("正在下单");
        // Type 40 orders through RechargeFlowProtocol and 30 through RechargeActionProtocol. Both
        // hand a link and order info to onOrdered, and differ only in how the link is opened.
        if ("40".equals(payTypeId)) {
            new RechargeFlowProtocol(this).submitRechargeFlow(String.valueOf(UserSession.getUserId()), "", price, null, new RechargeFlowProtocol.RechargeFlowCallback() {
                @Override
                public void onSuccess(String url, RechargeOrderInfo orderInfo) {
                    onOrdered(url, orderInfo, true);
                }

                @Override
                public void onFailure(String orderNum, Integer errorCode, String msg) {
                    showFailure("下单失败", msg, orderNum);
                }
            });
        } else {
            new RechargeActionProtocol(this).requestPayUrl(String.valueOf(UserSession.getUserId()), "", price, null, new RechargeActionProtocol.RechargeActionCallback() {
                @Override
                public void onSuccess(String url, RechargeOrderInfo orderInfo) {
                    onOrdered(url, orderInfo, false);
                }

                @Override
                public void onFailure(String orderNum, Integer errorCode, String msg) {
                    showFailure("下单失败", msg, orderNum);
                }
            });
        }
    }

    private void onOrdered(String url, RechargeOrderInfo orderInfo, boolean wechat) {
        // If the page is closing, pendingOrder is not set, so no status query follows.
        if (isFinishing()) {
            return;
        }
        // Set before leaving the page so that onResume finds it on return from payment. A missing
        // order number becomes "" rather than null, so a query is still made.
        pendingOrder = orderInfo != null && orderInfo.orderNum != null ? orderInfo.orderNum : "";
        statusView.setText("正在支付");
        if (wechat) {
            LiveDelegateHolder.getDelegate().startWXPayEntryActivity(this, url, "");
        } else {
            AccountJumpHelper.openH5(this, url);
        }
    }

    private void queryOrder(String orderNum) {
        // Success and failure both end up in statusView; a failure without a message shows the
        // returned order id instead.
        new OrderStatusProtocol(this).queryOrderStatus(orderNum, new OrderStatusProtocol.OrderStatusCallback() {
            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    statusView.setText("充值成功");
                }
            }

            @Override
            public void onFailure(Integer errorCode, Integer subErrorCode, String msg, String orderId) {
                showFailure("未支付", msg, orderId);
            }
        });
    }

    /**
     * RechargeRequestBase hands the server's error on as its fourth argument (detailMsg), which the
     * pay protocols pass on under the order number's name; it is shown where no message comes.
     */
    private void showFailure(String text, String msg, String detailMsg) {
        // Falls back to the third argument: showFailure("下单失败", null, "X1") shows "下单失败：X1", and
        // with both empty only the text is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = detailMsg;
        }
        // Only the display is guarded, since callbacks can arrive after the page has started
        // closing.
        if (!isFinishing()) {
            statusView.setText(TextUtils.isEmpty(msg) ? text : text + "：" + msg);
        }
    }
}
