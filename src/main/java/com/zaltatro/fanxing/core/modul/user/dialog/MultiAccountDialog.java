package com.zaltatro.fanxing.core.modul.user.dialog;

import android.app.Activity;

import com.zaltatro.fanxing.core.modul.user.account.MultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;

import java.util.List;

/**
 * The choice among the accounts of one mobile number, under the quick login pages' names.
 */
public class MultiAccountDialog {

    public interface OnAccountSelectListener {
        void onAccountSelected(long userId);
    }

    private final MultiAccountHelper helper;

    public MultiAccountDialog(Activity activity) {
        this.helper = new MultiAccountHelper(activity);
    }

    public void show(List<KgMultiAccountEntity> accounts, final OnAccountSelectListener listener) {
        helper.show(accounts, new MultiAccountHelper.OnAccountSelectedListener() {
            @Override
            public void onAccountSelected(long kugouId) {
                if (listener != null) {
                    listener.onAccountSelected(kugouId);
                }
            }
        });
    }
}
