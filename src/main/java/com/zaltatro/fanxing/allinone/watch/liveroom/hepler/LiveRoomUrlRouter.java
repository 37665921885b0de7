package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app's own links (fanxing:// and fanxing2://) from the live room with the page of this
 * app that declares them; other links go to the browser.
 */
public class LiveRoomUrlRouter {

    private LiveRoomUrlRouter() {
    }

    public static boolean canHandle(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("fanxing://") || url.startsWith("fanxing2://"));
    }

    public static void open(Context context, String url) {
        if (context == null || !canHandle(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No page of the app declares this link.
        }
    }
}
