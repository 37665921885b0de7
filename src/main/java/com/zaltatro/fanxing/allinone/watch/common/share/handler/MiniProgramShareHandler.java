package com.zaltatro.fanxing.allinone.watch.common.share.handler;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.sharing.ShareHandler;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;

/**
 * Stand-in for the WeChat mini-program share: the WeChat SDK can't be had (README), so the share is
 * logged and ends as a failed ShareEvent, never a success.
 */
public class MiniProgramShareHandler implements ShareHandler {
    private Activity activity;

    public MiniProgramShareHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void share(Bundle shareMessage) {
        Log.d("MiniProgramShare", "not sent: " + (shareMessage != null ? shareMessage.getString(ShareBundleBuilder.KEY_SHARE_URL) : null));
        ShareEvent event = new ShareEvent();
        event.status = -1;
        event.type = shareMessage != null ? shareMessage.getInt(ShareBundleBuilder.KEY_SHARE_TYPE) : 0;
        event.msg = "微信分享不可用";
        EventBus2.getDefault().post(event);
    }

    @Override
    public void release() {
        activity = null;
    }
}
