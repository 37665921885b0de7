/*
 * Declares a cancellable lyric fetch by hash, song id and name. The result comes back on a
 * LyricCallback either as bytes tagged with a ContentType and path, or as a code and message.
 */
package com.zaltatro.fanxing.allinone.adapter.network;

public interface IFAKrcProtocol {
   void cancel();

   void fetchLyric(String hash, long songId, String songName, IFAKrcProtocol.LyricCallback callback);

   public static enum ContentType {
      krc,
      lrc,
      txt;

      /**
       * Built from the constant's own name, so krc yields .krc and txt yields .txt.
       */
      final String mSuffix = "." + this.name();

      public String getSuffix() {
         return this.mSuffix;
      }
   }

   public interface LyricCallback {
      void onFailure(int code, String message);

      void onSuccess(byte[] data, IFAKrcProtocol.ContentType type, String path);
   }

   /** The lyric downloader's name for the same callback. */
   public interface KrcCallback extends LyricCallback {
   }
}
