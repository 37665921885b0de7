package com.zaltatro.fanxing.core.common.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * Opens the link of a message: a web address in the app's browser, any other link (an app
 * scheme) with the page that handles it, when one does.
 */
public class WebTransferHelper {

    public static void transfer(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            AccountJumpHelper.openUrl(context, link);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
