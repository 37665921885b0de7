/*
 * Shows a bar offering a way back to a previous room, hides it after a timeout and adjusts window
 * flags while it is visible. The view comes from a ViewStub that is inflated on first show, and a
 * click sends message 10006. One Handler holds the pending hide task, and every show, hide, reset
 * or destroy clears it first. In long mode the timeout is 60 s instead of 30 s. The room name and
 * start time are also kept, so sliding back to this page re-shows the bar for the time that is
 * left.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resources.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.screen.ScreenAdaptHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

public class LiveReturnBar extends LiveViewerBaseUi {
   /**
    * Set only when the id resolves to a ViewStub; if it resolves to an ordinary view, initView
    * runs again on each show.
    */
   private boolean viewInflated = false;
   private Handler handler;
   private View returnView;
   private ViewStub returnStub;
   private TextView returnText;
   private boolean showing;
   private boolean longDelay;
   private String roomName;
   /**
    * Taken from elapsedRealtime in long mode and 0 otherwise, so deep sleep still counts toward
    * the timeout.
    */
   private long startTime;

   public LiveReturnBar(Activity activity, ViewerHelper viewerHelper) {
      super(activity, viewerHelper);
   }

   @Override
   public void onReset() {
      if (this.handler != null) {
         // A null handler means the bar was never shown, so the window flags are left untouched.
         this.handler.removeCallbacksAndMessages((Object)null);
         this.updateWindowFlags(false);
      }

      if (this.returnView != null) {
         this.returnView.setVisibility(android.view.View.GONE);
      }

   }

   @Override
   public void onSlideChanged(boolean scrollToNext) {
      super.onSlideChanged(scrollToNext);
      if (scrollToNext) {
         if (this.longDelay) {
            this.hide();
            // hide() clears longDelay, so it is set again here, which lets the bar return when the
            // user slides back.
            this.longDelay = true;
         }
      } else if (this.longDelay && !this.showing) {
         // For example, a bar shown 20000 ms ago comes back for 40000 ms; after 60000 ms it stays
         // hidden.
         long delayTime = SystemClock.elapsedRealtime() - this.startTime;
         if (delayTime < 60000L) {
            this.showReturnBar(this.roomName, 60000L - delayTime);
         }
      }

   }

   @Override
   public void attachView(View parentContainer) {
      super.attachView(parentContainer);
   }

   private void initView() {
      // With no root view nothing gets bound and the view fields stay null.
      if (this.rootView != null) {
         View view = this.rootView.findViewById(ResIds.IdRes.returnBarStub);
         if (view instanceof ViewStub) {
            this.returnStub = (ViewStub)view;
            this.returnView = this.returnStub.inflate();
            this.viewInflated = true;
         } else {
            this.returnView = view;
         }

         this.returnText = (TextView)this.returnView.findViewById(ResIds.IdRes.returnBarText);
         this.returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (LoginHelper.canClick()) {
                  LiveReturnBar.this.showing = false;
                  LiveReturnBar.this.updateWindowFlags(false);
                  LiveReturnBar.this.sendMessage(BaseActivityPresenter.obtainMessage(10006));
               }
            }
         });
      }

   }

   // Toggles fullscreen (0x400) and layout-no-limits (512) while the bar is shown
   private void updateWindowFlags(boolean add) {
      // On notched screens the window change is handed off through message 7014 rather than set
      // here.
      if (ScreenAdaptHelper.getInstance().hasNotch(this.activity)) {
         this.sendMessage(this.obtainMessage(7014, add));
      } else {
         WindowManager.LayoutParams params;
         if (add) {
            params = this.activity.getWindow().getAttributes();
            params.flags |= 1024;
            // This clears only the highest flag bit; the removal branch sets that bit again.
            params.flags &= Integer.MAX_VALUE;
            this.activity.getWindow().setAttributes(params);
            this.activity.getWindow().addFlags(512);
         } else {
            params = this.activity.getWindow().getAttributes();
            // The constant -1025 has every bit set except 1024, so only the fullscreen bit is
            // cleared.
            params.flags &= -1025;
            params.flags |= Integer.MIN_VALUE;
            this.activity.getWindow().setAttributes(params);
            this.activity.getWindow().clearFlags(512);
         }

         this.sendMessage(this.obtainMessage(7013, add));
      }
   }

   public void setLongDelay(boolean longDelay) {
      this.longDelay = longDelay;
   }

   public void showReturnBar(String roomName, long idleTime) {
      if (!this.viewInflated) {
         this.initView();
      }

      this.updateWindowFlags(true);
      // A null or empty name still produces the sentence, just with no room name.
      this.returnText.setText("返回 " + (TextUtils.isEmpty(roomName) ? "" : roomName) + " 的直播间");
      this.returnView.setVisibility(android.view.View.VISIBLE);
      if (this.handler == null) {
         this.handler = new Handler();
      }

      this.showing = true;
      // Earlier timeouts are removed first, so only the latest one hides the bar.
      this.handler.removeCallbacksAndMessages((Object)null);
      this.handler.postDelayed(new Runnable() {
         public void run() {
            if (LiveReturnBar.this.returnView != null) {
               LiveReturnBar.this.returnView.setVisibility(android.view.View.GONE);
            }

            LiveReturnBar.this.showing = false;
            // The timeout also ends long mode, so a later slide back does not bring the bar back.
            LiveReturnBar.this.longDelay = false;
            LiveReturnBar.this.updateWindowFlags(false);
         }
      }, idleTime);
   }

   public void showWithTimeout(String roomName) {
      // longDelay is read before the name and time are stored, and this pair is what
      // onSlideChanged later uses.
      this.showReturnBar(roomName, this.longDelay ? 60000L : 30000L);
      if (this.longDelay) {
         this.roomName = roomName;
         this.startTime = SystemClock.elapsedRealtime();
      } else {
         // Short mode drops the saved name and time, since only long mode restores the bar.
         this.roomName = "";
         this.startTime = 0L;
      }

   }

   public void hide() {
      // When the bar is not showing, the flags and the pending task are left as they are.
      if (this.showing) {
         if (this.returnView != null) {
            this.returnView.setVisibility(android.view.View.GONE);
         }

         this.showing = false;
         this.longDelay = false;
         this.updateWindowFlags(false);
         if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // A handler exists only after a show, so the flags are restored only if they could have been
      // changed.
      if (this.handler != null) {
         this.showing = false;
         this.updateWindowFlags(false);
         this.handler.removeCallbacksAndMessages((Object)null);
      }

   }
}
