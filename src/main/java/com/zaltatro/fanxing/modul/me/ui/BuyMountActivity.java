/*
 * Purchase page for one mount, passed in the intent as EXTRA_MOUNT_ITEM_DATA. onCreate finds the
 * views, fills them from the mount and the user session, then wires the click handlers, in that
 * order because both later steps use the found views. The user picks a month count in
 * MountMonthDialog, which rewrites the month and total-cost labels. The buy button reads the count
 * back from the label, checks the balance, asks for confirmation and sends BuyMountProtocol.
 * Success refreshes user info and posts MountBoughtEvent, and failure messages are matched by
 * substring to choose a toast. A link opens GiveMountActivity, and the balance label is refreshed
 * when it returns and on UserInfoUpdateEvent.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;
import com.zaltatro.fanxing.core.modul.mount.event.MountBoughtEvent;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.protocol.mount.BuyMountProtocol;
import com.zaltatro.fanxing.event.UserInfoUpdateEvent;
import com.zaltatro.fanxing.modul.me.entity.FxMount;
import com.zaltatro.fanxing.modul.me.helper.MonthSelectCallback;

import de.greenrobot.event.EventBus;

/**
 * The same id is passed to the progress dialog built in sendPurchaseRequest.
 */
@PageInfoAnnotation(id = 233129253)
public class BuyMountActivity extends BaseUIActivity implements View.OnClickListener {
    private ImageView mountImageView;
    private TextView nicknameView, userIdView, moneyNumView, mountNameView, coastView, buyMonthView, totalCoastView, sendFriendView;
    private TextView limitView;
    private View buyButton, timeLayout;
    /**
     * Null when the intent carries no mount. bindMountInfo then leaves the views unfilled and
     * buyMount returns at once.
     */
    private FxMount mount;
    /**
     * Created on the first month click, reused afterwards and released in onDestroy.
     */
    private MountMonthDialog monthDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(R.layout.fx_buy_mount_layout);
        bindViews();
        bindMountInfo();
        bindListeners();
    }

    private void bindViews() {
        nicknameView = (TextView) findViewById(R.id.fx_buy_mount_nickname);
        userIdView = (TextView) findViewById(R.id.fx_buy_mount_user_id);
        mountImageView = (ImageView) findViewById(R.id.fx_buy_mount_img);
        moneyNumView = (TextView) findViewById(R.id.fx_buy_mount_money_num);
        mountNameView = (TextView) findViewById(R.id.fx_buy_mount_name);
        coastView = (TextView) findViewById(R.id.fx_buy_mount_coast);
        buyMonthView = (TextView) findViewById(R.id.fx_buy_mount_buy_month);
        totalCoastView = (TextView) findViewById(R.id.fx_buy_mount_buy_total_coast);
        sendFriendView = (TextView) findViewById(R.id.fx_mount_send_friend_tv);
        // Sets the underline flag on the link text's paint.
        sendFriendView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyButton = findViewById(R.id.fx_buy_mount_buy_btn);
        timeLayout = findView(R.id.fx_buy_mount_time_layout);
        limitView = (TextView) findView(R.id.fx_buy_mount_limit_tv);
    }

    private void bindMountInfo() {
        mount = (FxMount) getIntent().getSerializableExtra("EXTRA_MOUNT_ITEM_DATA");
        if (mount == null) {
            return;
        }
        UserEntity2 userEntity2 = UserSession.getUserInfo();
        // Without cached user info, the numeric account id is shown as the nickname.
        nicknameView.setText(userEntity2 == null ? ("" + UserSession.getKugouId()) : userEntity2.getNickName());
        userIdView.setText("(ID:" + String.valueOf(UserSession.getUserId()) + ")");
        String starbixCoin = NumberFormatUtils.formatNumber(UserSession.getCoin());
        moneyNumView.setText(starbixCoin);
        ImageLoader.with(this).load(mount.getShopImage()).placeholder(R.drawable.fa_default_user_square).into(mountImageView);
        mountNameView.setText(mount.getMountName());
        coastView.setText(mount.getPricePerMonth() + "/月");
        // The total starts at one month's price until a count is picked in the dialog.
        totalCoastView.setText("" + mount.getPricePerMonth());
        int richLimit = mount.getRichLevelLimit();
        // A negative limit leaves the label as the layout set it. 0 shows "any level", and higher
        // values name the required rich level.
        if (richLimit >= 0) {
            if (richLimit == 0) {
                limitView.setText("购买权限：不限等级");
            } else {
                limitView.setText("购买权限：" + RankIconUtils.getRichLevelName(mount.getRichLevelLimit()) + "以上");
            }
        }
    }

    @Override
    protected void onTitleBarRightClick() {
        super.onTitleBarRightClick();
        AccountJumpHelper.jumpToMyMount((Context) this);
    }

    /**
     * Redisplays the balance with the same formatting as bindMountInfo, but only while logged in.
     */
    public void onEventMainThread(UserInfoUpdateEvent event) {
        if (UserSession.isLogin()) {
            String starbixCoin = NumberFormatUtils.formatNumber(UserSession.getCoin());
            moneyNumView.setText(starbixCoin);
        }
    }

    private void bindListeners() {
        buyMonthView.setOnClickListener(this);
        sendFriendView.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // At most one click per 1000 ms is handled across all four targets; extra taps are
        // dropped.
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (v.getId() == R.id.fx_buy_mount_buy_month || v.getId() == R.id.fx_buy_mount_time_layout) {
            ensureContentInitialized();
        } else if (v.getId() == R.id.fx_mount_send_friend_tv) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_MOUNT_ITEM_DATA", mount);
            intent.setClass(this, GiveMountActivity.class);
            // Request code 99 is matched in onActivityResult to refresh the balance after a gift.
            startActivityForResult(intent, 99);
            StatisticsReporter.onEvent(v.getContext(),"fx3_mine_store_car_for_other");
        } else if (v.getId() == R.id.fx_buy_mount_buy_btn) {
            // The dialog callback writes the label as N followed by "个月", so stripping that suffix
            // leaves the number. For example, "3个月" gives 3. If parsing fails, month stays 1.
            String monthStr = buyMonthView.getText().toString();
            int month = 1;
            try {
                month = Integer.parseInt(monthStr.replace("个月", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Buying for oneself passes an empty recipient nickname.
            buyMount(month, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // Here the balance is shown as a truncated plain integer, not through
            // NumberFormatUtils.
            moneyNumView.setText(String.valueOf((int) UserSession.getCoin()));
        }
    }

    /**
     * Builds the dialog only once and shows it on every call.
     */
    private void ensureContentInitialized() {
        if (monthDialog == null) {
            createMonthDialog();
        }
        monthDialog.showDialog();
    }

    private void createMonthDialog() {
        monthDialog = new MountMonthDialog(getActivity());
        monthDialog.setCallback(new MonthSelectCallback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages that arrive after the page is gone are ignored.
                if (!isPageAlive()) {
                    return false;
                }
                // 1001 carries the chosen count as an Integer in msg.obj and updates both labels;
                // for example, 3 months at 500 per month shows 1500. 1002 only closes the dialog.
                if (msg.what == 1001) {
                    int months = (Integer) msg.obj;
                    buyMonthView.setText(months + "个月");
                    totalCoastView.setText(String.valueOf(mount.getPricePerMonth() * months));
                    if (monthDialog != null) {
                        monthDialog.dismissDialog();
                    }
                    return true;
                } else if (msg.what == 1002) {
                    if (monthDialog != null) {
                        monthDialog.dismissDialog();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void buyMount(final int month, final String toUserNickName) {
        if (mount == null) {
            return;
        }
        // The balance is checked before confirmation, so a short balance opens the recharge dialog
        // with the needed amount. For example, 2 months at 800 needs 1600, and a balance of 1000
        // fails.
        if (UserSession.getCoin() < (mount.getPricePerMonth() * month)) {
            CoinDialogBuilder.with(getActivity()).setShowLackTip(true).setNeedCoin((long) (month * mount.getPricePerMonth())).show();
            return;
        }
        String buyStr = month + "个月的";
        // The request is sent only after the user confirms.
        DialogUtil.showConfirmDialog(this, "确认要购买" + buyStr + mount.getMountName(), "确定", "取消", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                sendPurchaseRequest(month, toUserNickName);
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void sendPurchaseRequest(final int month, String toUserNickName) {
        // Built right before the request and dismissed in the success and failure callbacks.
        final Dialog progressDialog = new DialogBuilder(getActivity(), 233129253).setCanceledOnTouchOutside(true).build();
        BuyMountProtocol mountBuyCmd = new BuyMountProtocol(getActivity());
        mountBuyCmd.buy(mount.getMountId(), month, toUserNickName, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                // Refreshes and syncs user info, then posts MountBoughtEvent for any subscribers.
                UserInfoRefresher.getInstance().refresh();
                progressDialog.dismiss();
                FxToast.showWithDuration(getActivity(), "购买成功", 0);
                RegisterHelper.syncUserInfo((Context) getActivity(), (HostAppAdapter.Callback) null);
                mount.getConsumeImage();
                new MountInfo();
                EventBus.getDefault().post(new MountBoughtEvent());
                StatisticsReporter.onEvent(getActivity(), "fx2_love_show_mall_car_buy_success");
            }

            @Override
            public void onFail(Integer integer, String s) {
                progressDialog.dismiss();
                // An empty message only closes the dialog, with no toast.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Server messages are matched by substring. Insufficient star coins opens the
                // recharge dialog. Self-gifting and wealth-level messages are shown in full after
                // the failure prefix. Anything else gets a generic failure toast.
                if (s.contains("星币不足")) {
                    FxToast.showWarning(getActivity(), "星币不足");
                    CoinDialogBuilder.with(getActivity()).show();
                } else if (s.contains("送给自己")){
                    FxToast.showWithDuration(getActivity(), "购买失败，" + s, 0);
                } else if(s.contains("财富等级")){
                    FxToast.showWithDuration(getActivity(), "购买失败，" + s, 0);
                } else {
                    FxToast.showWithDuration(getActivity(), "购买失败", 0);
                }
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (monthDialog != null) {
            // monthDialog is non-null only if a month click created it.
            monthDialog.release();
        }
    }
}
