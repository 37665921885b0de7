package com.zaltatro.fanxing.modul.taskcenter.component;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.api.LuckGiftApi;
import com.zaltatro.fanxing.modul.taskcenter.entity.luckgift.TaskGoldLuckGiftResultEntity;
import com.zaltatro.fanxing.modul.taskcenter.popup.LuckGiftDialog;
import com.zaltatro.fanxing.modul.taskcenter.ui.TaskGoldMallView;

/**
 * The gold draw: the gifts that a draw may win and a button that draws for the given gold; the
 * result is shown in LuckGiftDialog.
 */
public class LuckGiftView extends GiftListView {

    public LuckGiftView(Activity activity, TaskGoldMallView mallView) {
        super(activity, mallView);
    }

    public void setData(TaskGoldLuckGiftListEntity data) {
        if (container == null || activity == null) {
            return;
        }
        container.removeAllViews();
        for (TaskGoldLuckGiftEntity gift : data.getList()) {
            if (gift != null) {
                TextView row = new TextView(activity);
                row.setText(gift.getName());
                container.addView(row);
            }
        }
        TextView draw = new TextView(activity);
        draw.setPadding(0, 16, 0, 16);
        draw.setText("抽奖（" + data.getGoldNum() + "金币）");
        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });
        container.addView(draw);
    }

    private void draw() {
        if (mallView == null) {
            return;
        }
        mallView.showLoginDialog();
        new LuckGiftApi().requestLuckGift(new NetworkCallbacks.NetworkCallback<TaskGoldLuckGiftResultEntity>() {
            @Override
            public void onSuccess(TaskGoldLuckGiftResultEntity result) {
                if (mallView == null) {
                    return;
                }
                mallView.dismissDialog();
                if (result == null) {
                    showFailure("抽奖失败，请稍后重试");
                    return;
                }
                Dialog dialog = LuckGiftDialog.showLuckGiftDialog(activity, result, new LuckGiftDialog.LuckGiftDialogCallback() {
                    @Override
                    public void onConfirm() {
                        draw();
                    }

                    @Override
                    public void onDismiss() {
                        if (mallView != null) {
                            mallView.requestRefresh();
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                showFailure(TextUtils.isEmpty(errorMessage) ? "抽奖失败，请稍后重试" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                showFailure(activity.getString(R.string.fa_no_network_tip_toast));
            }
        });
    }
}
