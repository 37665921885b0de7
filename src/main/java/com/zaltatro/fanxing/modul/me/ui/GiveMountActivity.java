/*
 * Builds its form in code: the mount's name with its monthly price, a nickname field, a month
 * field prefilled with 1, and a give button. give validates the input and checks the coin balance,
 * then sends one BuyMountProtocol request. The sending flag blocks further taps until one of the
 * three callbacks clears it. Success refreshes the user info and closes with RESULT_OK, while
 * failure or a network error only shows a toast.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.mount.BuyMountProtocol;
import com.zaltatro.fanxing.modul.me.entity.FxMount;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;

/**
 * Gives the mount of the buy page ("EXTRA_MOUNT_ITEM_DATA") to another user, named by nickname,
 * for some months. Ends with RESULT_OK once the gift was bought.
 */
public class GiveMountActivity extends BaseUIActivity {

    private FxMount mount;
    private EditText nicknameEdit;
    private EditText monthEdit;
    /**
     * True from the moment a request is sent until any of its callbacks runs. It keeps repeated
     * taps from sending duplicate purchases.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setTitle("赠送座驾");
        mount = (FxMount) getIntent().getSerializableExtra("EXTRA_MOUNT_ITEM_DATA");
        // Without the extra, the page closes at once. The return keeps the form code below from
        // reading a null mount.
        if (mount == null) {
            finish();
            return;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(this);
        nameView.setText(mount.getMountName() + "（" + mount.getPricePerMonth() + "/月）");
        nicknameEdit = new EditText(this);
        nicknameEdit.setHint("好友昵称");
        nicknameEdit.setSingleLine(true);
        monthEdit = new EditText(this);
        monthEdit.setHint("月数");
        monthEdit.setText("1");
        monthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button giveButton = new Button(this);
        giveButton.setText("赠送");
        giveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                give();
            }
        });
        root.addView(nameView);
        root.addView(nicknameEdit);
        root.addView(monthEdit);
        root.addView(giveButton);
        setContentView(root);
    }

    private void give() {
        if (sending) {
            return;
        }
        String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            FxToast.show(this, "请输入好友昵称");
            return;
        }
        int month;
        try {
            // Empty text, or digits too large for an int, throw NumberFormatException and are
            // mapped to 0. The month check then rejects them; for example, "" becomes 0 and shows
            // the month toast.
            month = Integer.parseInt(monthEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            month = 0;
        }
        if (month <= 0) {
            FxToast.show(this, "请输入购买月数");
            return;
        }
        // The cast comes before the multiply, so the product is computed in long. For example,
        // 100000 months at 50000 per month is 5,000,000,000, which would overflow an int.
        long cost = (long) month * mount.getPricePerMonth();
        // When the balance is short of the full cost, the coin dialog opens with that cost and the
        // lack tip, and no request is sent.
        if (UserSession.getCoin() < cost) {
            CoinDialogBuilder.with(this).setShowLackTip(true).setNeedCoin(cost).show();
            return;
        }
        // Set just before the request so that only one request can be in flight; every callback
        // resets it.
        sending = true;
        new BuyMountProtocol(this).buy(mount.getMountId(), month, nickname, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                sending = false;
                // Runs even when the page is gone, so the user's data is reloaded after any
                // successful purchase.
                UserInfoRefresher.getInstance().refresh();
                // The page may have been closed while the request ran, so the toast, result and
                // finish only happen while it is alive.
                if (isPageAlive()) {
                    FxToast.show(GiveMountActivity.this, "赠送成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                sending = false;
                if (isPageAlive()) {
                    // The server's message follows a comma when one is given; otherwise only the
                    // plain failure text shows.
                    FxToast.show(GiveMountActivity.this, TextUtils.isEmpty(errorMessage) ? "赠送失败" : "赠送失败，" + errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                sending = false;
                if (isPageAlive()) {
                    FxToast.show(GiveMountActivity.this, "网络不可用");
                }
            }
        });
    }
}
