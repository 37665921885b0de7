package com.zaltatro.fanxing.common.plugin.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;

/**
 * Opens the companion app that a web page names ("fanxingloveapp") through the link it gives.
 */
public class LoveAppHelper {
    private static final LoveAppHelper INSTANCE = new LoveAppHelper();

    public static LoveAppHelper getInstance() {
        return INSTANCE;
    }

    /** Starts whatever handles the link; nothing happens when no app on the device does. */
    public void pullApp(String url) {
        Context context = CoreContext.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app takes the link
        }
    }
}
