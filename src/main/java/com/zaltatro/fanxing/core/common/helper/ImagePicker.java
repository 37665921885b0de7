package com.zaltatro.fanxing.core.common.helper;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: picking images and the
 * other page jumps.
 */
public class ImagePicker extends AccountJumpHelper {
}
