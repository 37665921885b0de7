package com.zaltatro.fanxing.allinone.common.sharing;

import android.os.Bundle;

/** A share channel: takes a built share (ShareMessage#build) and lets go of its page on release. */
public interface ShareHandler {

    void share(Bundle shareMessage);

    void release();
}
