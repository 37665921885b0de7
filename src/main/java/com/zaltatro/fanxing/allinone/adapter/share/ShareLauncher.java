/*
 * Declares share and song actions started from an Activity or Context. Content, links or media can
 * be shared for a room and user, and a song can be downloaded, favorited or resolved by its hash
 * and album id. Two calls report through ShareCallback with a platform name and an int result; the
 * rest return nothing.
 */
package com.zaltatro.fanxing.allinone.adapter.share;

import android.app.Activity;
import android.content.Context;

public interface ShareLauncher {
   /**
    * Parameter order differs between overloads: type comes before roomId here but after title in
    * shareWithCallback, so callers must match each signature exactly.
    */
   void shareContent(Activity activity, int type, long roomId, long userId, String title, String content, int source, String imageUrl, String linkUrl, int from, String extra, long time, String tag, String desc);

   void shareWithCallback(Activity activity, long roomId, long userId, String title, int type, String content, int source, String imageUrl, int from, ShareLauncher.ShareCallback callback);

   void shareLink(Activity activity, String url, int type, String title, String content);

   void shareMedia(Context context, String title, String content, String imageUrl, int type, long roomId, int source, boolean flag, long userId, long time);

   void downloadSong(Activity activity, String songName, String hashValue, String singerName, int from, long audioId, long albumId, boolean noHash, long time, long size);

   void downloadSongWithStats(Activity activity, int starFxId, long starKugouId, long singerKugouId, String songName, int dataSource, int source, String singerName, String albumCoverUrl, int newPayType, String hashValue, long albumId, String singerNameEncode, String singerEncryptId);

   void favoriteSong(Activity activity, String hashValue, long albumId, String singerName, String songName);

   void requestSongUrl(Activity activity, long singerKugouId, long starKugouId, String songName, int source, String singerName, int newPayType, String hashValue, long albumId, ShareLauncher.ShareCallback callback);

   public interface ShareCallback {
      void onShared(String platform, int result);
   }
}
