package com.zaltatro.fanxing.allinone.adapter.share;

import android.app.Activity;
import android.content.Context;

/**
 * Share entry points. Arguments are positional, with several longs, ints and Strings side by side,
 * so the argument order must match exactly.
 */
public interface ShareLauncher {
   void shareContent(Activity activity, int type, long roomId, long userId, String title, String content, int source, String imageUrl, String linkUrl, int from, String extra, long time, String tag, String desc);

   void shareWithCallback(Activity activity, long roomId, long userId, String title, int type, String content, int source, String imageUrl, int from, ShareLauncher.ShareCallback callback);

   void shareLink(Activity activity, String url, int type, String title, String content);

   void shareMedia(Context context, String title, String content, String imageUrl, int type, long roomId, int source, boolean flag, long userId, long time);

   public interface ShareCallback {
      void onShared(String platform, int result);
   }
}
