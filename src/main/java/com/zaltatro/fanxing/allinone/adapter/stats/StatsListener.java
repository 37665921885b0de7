/*
 * Declares a recorder with start, pause, mute and visibility switches and a per-room, per-user
 * duration report. StatsCallback returns a code, a message and a success flag.
 */
package com.zaltatro.fanxing.allinone.adapter.stats;

public interface StatsListener {
   boolean isRecording();

   void start();

   void setPaused(boolean paused);

   void setMuted(boolean muted);

   void setVisible(boolean visible);

   void report(long roomId, long userId, int type, long duration);

   public interface StatsCallback {
      void onResult(int code, String message, boolean success);
   }
}
