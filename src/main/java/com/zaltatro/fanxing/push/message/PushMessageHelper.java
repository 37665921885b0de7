package com.zaltatro.fanxing.push.message;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageHelper;

/**
 * The push side's MessageHelper: one shared instance for the IM provider.
 */
public class PushMessageHelper implements MessageHelper {

    private static final PushMessageHelper INSTANCE = new PushMessageHelper();

    private PushMessageHelper() {
    }

    public static PushMessageHelper getInstance() {
        return INSTANCE;
    }
}
