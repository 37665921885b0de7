package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;

/**
 * The list of accounts on one number under the names that the login guide uses (see
 * {@link com.zaltatro.fanxing.core.modul.user.account.MultiAccountHelper}).
 */
public class MultiAccountHelper extends com.zaltatro.fanxing.core.modul.user.account.MultiAccountHelper {

    public interface Listener extends OnAccountSelectedListener {
    }

    public MultiAccountHelper(Activity activity) {
        super(activity);
    }
}
