package com.zaltatro.fanxing.core.common.app;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the application, its
 * context and the page jumps.
 */
public class ApplicationHolder extends AccountJumpHelper {
}
