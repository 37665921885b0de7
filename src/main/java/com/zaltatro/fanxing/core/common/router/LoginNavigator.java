package com.zaltatro.fanxing.core.common.router;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the same application access
 * and page jumps.
 */
public class LoginNavigator extends AccountJumpHelper {

    /** The third-party login row's platforms for a login page. */
    public static ThirdPartyHelper createThirdPartyHelper(Activity activity) {
        return new ThirdPartyHelper(activity);
    }
}
