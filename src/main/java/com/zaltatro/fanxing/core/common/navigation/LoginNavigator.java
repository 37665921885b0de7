package com.zaltatro.fanxing.core.common.navigation;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the same application access
 * and page jumps.
 */
public class LoginNavigator extends AccountJumpHelper {

    /** The main frame's first tab. */
    public static void navigate(Context context) {
        openHomePage(context);
    }
}
