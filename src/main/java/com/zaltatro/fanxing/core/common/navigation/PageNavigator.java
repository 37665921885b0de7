package com.zaltatro.fanxing.core.common.navigation;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}'s page jumps.
 */
public class PageNavigator extends AccountJumpHelper {
}
