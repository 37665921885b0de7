/*
 * Opens a floating live window when the live room goes to the background after a phone key press.
 * A key id of 3 or 4, received while the room is active, arms a request and records the key as the
 * report source, and onStop runs the same check again. The float starts only if the config enables
 * it, the room counts as paused, a request is armed, none is already showing and the room UI
 * allows it. onResume stops any float it started and disarms the request.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;


import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

public class BackgroundFloatController extends LiveRoomMediaBase {
   private final BaseActivity activity;
   /**
    * Set only by a handled key press and cleared when a float starts or on resume, so onStop alone
    * never shows a float.
    */
   private boolean needShowFloat;
   private String phoneKeySource;
   /**
    * Stays true from the float request until onResume stops the floating service, which blocks a
    * second request.
    */
   private boolean floatShowing;
   private final LiveRoomUi roomUi;

   public BackgroundFloatController(BaseActivity activity, MediaManager mediaManager, LiveRoomUi roomUi) {
      super(activity, mediaManager);
      this.activity = activity;
      this.roomUi = roomUi;
   }

   public void onPhoneKeyPressed(int keyId) {
      // Presses made after the room is already paused are ignored.
      if (!this.isRoomPaused()) {
         Logger.log("BackgroundLiveFloat", "onPhoneKeyPressed: " + keyId);
         if (keyId == 3) {
            this.needShowFloat = true;
            this.phoneKeySource = "3";
            this.onLiveRoomBackground();
         } else if (keyId == 4) {
            this.needShowFloat = true;
            this.phoneKeySource = "4";
            this.onLiveRoomBackground();
         }

      }
   }

   @Override
   public void onResume() {
      super.onResume();
      Logger.log("BackgroundLiveFloat", "onResume: isShowingFloatWindow = " + this.floatShowing);
      if (this.floatShowing) {
         FloatingLiveManager.getInstance().stopFloatingService(this.getHostActivity(), "2");
         this.floatShowing = false;
      }

      this.needShowFloat = false;
   }

   @Override
   public void onStop() {
      super.onStop();
      this.onLiveRoomBackground();
   }

   @Override
   public void onRelease() {
   }

   private void onLiveRoomBackground() {
      if (AppConfig2.isBackgroundFloatEnabled()) {
         Logger.log("BackgroundLiveFloat", "onLiveRoomBackground: isPause = " + this.paused + "; needShowFloatWindow =" + this.needShowFloat + "; activity.isPause() =" + this.activity.isPaused());
         if (this.isRoomPaused() && this.needShowFloat) {
            if (!this.floatShowing) {
               boolean canShowFloatWindow = this.roomUi.canShowFloatWindow(2);
               Logger.log("BackgroundLiveFloat", "onLiveRoomBackground: canShowFloatWindow = " + canShowFloatWindow);
               // On refusal the request stays armed, so a later onStop can try again.
               if (!canShowFloatWindow) {
                  return;
               }

               // Flags change before the message is sent, so a repeated call cannot request the
               // float twice.
               this.floatShowing = true;
               this.needShowFloat = false;
               LiveRoomConfig.setBackgroundFloat(true);
               FloatingLiveEventHelper.reportBackgroundFloat(this.phoneKeySource);
               this.notifyMessage(this.obtainMessage(20513, 2));
            }

         }
      }
   }

   private boolean isRoomPaused() {
      // The inherited paused flag or a paused activity is enough on its own; a null activity
      // counts only through the flag.
      return this.paused || this.activity != null && this.activity.isPaused();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
