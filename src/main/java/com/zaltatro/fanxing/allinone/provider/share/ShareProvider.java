package com.zaltatro.fanxing.allinone.provider.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;

/**
 * Shares through the system's share sheet: the title, the text and the link or image address go
 * out as plain text to the app that the user picks. The platforms' own share SDKs are not part
 * of this build, so the type (platform) is not used to pick an app, and no result comes back.
 */
public class ShareProvider implements ShareLauncher {

    @Override
    public void shareContent(Activity activity, int type, long roomId, long userId, String title, String content,
                             int source, String imageUrl, String linkUrl, int from, String extra, long time,
                             String tag, String desc) {
        share(activity, title, join(content, desc), TextUtils.isEmpty(linkUrl) ? imageUrl : linkUrl);
    }

    @Override
    public void shareWithCallback(Activity activity, long roomId, long userId, String title, int type, String content,
                                  int source, String imageUrl, int from, ShareCallback callback) {
        share(activity, title, content, imageUrl);
    }

    @Override
    public void shareLink(Activity activity, String url, int type, String title, String content) {
        share(activity, title, content, url);
    }

    @Override
    public void shareMedia(Context context, String title, String content, String imageUrl, int type, long roomId,
                           int source, boolean flag, long userId, long time) {
        share(context, title, content, imageUrl);
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return TextUtils.isEmpty(first) ? second : first + "\n" + second;
    }

    private static void share(Context context, String title, String content, String link) {
        if (context == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, join(TextUtils.isEmpty(content) ? title : content, link));
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
