package com.zaltatro.fanxing.core.modul.user.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;

import java.util.List;

/**
 * When one mobile number has several accounts, asks the user which of them to log in to.
 */
public class MultiAccountHelper {

    public interface OnAccountSelectedListener {
        void onAccountSelected(long kugouId);
    }

    private final Activity activity;
    private AlertDialog dialog;

    public MultiAccountHelper(Activity activity) {
        this.activity = activity;
    }

    /** Lists the accounts by nickname (the id when it has none); a choice closes the list. */
    public void show(final List<KgMultiAccountEntity> accounts, final OnAccountSelectedListener listener) {
        if (activity == null || activity.isFinishing() || accounts == null || accounts.isEmpty()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            KgMultiAccountEntity account = accounts.get(i);
            names[i] = TextUtils.isEmpty(account.nickname) ? String.valueOf(account.userid) : account.nickname;
        }
        dialog = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onAccountSelected(accounts.get(which).userid);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** Closes the list when its page goes away. */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
