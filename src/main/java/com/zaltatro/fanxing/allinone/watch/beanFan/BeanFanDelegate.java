/*
 * Shows one bean-fans dialog through DialogUtil on the host activity and records a statistics
 * event each time one appears. The dialog field is the only state: show refuses while it is
 * showing, reset dismisses and clears it, and onDestroy calls reset after the parent's own
 * teardown.
 */
package com.zaltatro.fanxing.allinone.watch.beanFan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;

/**
 * The bean-fans popup: after a sign-in it tells the user of today's bean-fans sign, else it offers
 * the bean-fans discount. One popup at a time; reset forgets the shown one.
 */
public class BeanFanDelegate extends MessageFactory {
    private Dialog dialog;

    public BeanFanDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void show(boolean sign, boolean fromUser) {
        // Nothing is shown when isHostInvalid is true or the previous dialog is still up; a
        // dismissed dialog no longer blocks a new one.
        if (isHostInvalid() || dialog != null && dialog.isShowing()) {
            return;
        }
        String message = sign ? "今日豆粉签到已就绪，快去签到领取奖励吧" : "豆粉专属优惠进行中";
        dialog = DialogUtil.showInternal(getActivity(), "豆粉", message, "知道了", null, true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
        // The event is sent only when DialogUtil returned a dialog; its two values are "1" or "0"
        // for sign and for fromUser.
        if (dialog != null) {
            StatisticsReporter.onEvent(getContext(), "fx_bean_fans_popup_show", sign ? "1" : "0", fromUser ? "1" : "0");
        }
    }

    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when already dismissed, so the old dialog is no longer held.
        dialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reset();
    }
}
