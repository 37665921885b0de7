package com.zaltatro.fanxing.allinone.base.famp.ui.util;

/**
 * {@link com.zaltatro.fanxing.allinone.base.famp.ui.helper.BlurHeaderHelper} under the package the
 * cover capture imports.
 */
public class BlurHeaderHelper extends com.zaltatro.fanxing.allinone.base.famp.ui.helper.BlurHeaderHelper {
}
