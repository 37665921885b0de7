/*
 * Holds the process-wide state of the floating live window. This state covers whether floating is
 * enabled and a live is running, the bound float-window service, a stack of activity window tokens
 * and a queue of window action events. setFloatingEnabled toggles an activity-lifecycle watcher.
 * showGlobalFloatingWindow binds FALiveFloatWindowService, serviceConnection stores its
 * LiveFloatWindow, and stopFloatingService reports the close, unbinds and stops the service. Two
 * preference switches decide availability, and the floating live switch counts only while the
 * overlay permission is granted. postEvent queues events until setEventReady(true), and
 * flushPendingEvents then delivers them in order.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zaltatro.fanxing.FanxingConfig;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.redloading.ui.PageIdHelper;
import com.zaltatro.fanxing.allinone.watch.floating.ActivityLifecycleWatcher;
import com.zaltatro.fanxing.allinone.watch.floating.FALiveFloatWindowService;
import com.zaltatro.fanxing.allinone.watch.floating.FloatPermissionChecker;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingStateHolder;
import com.zaltatro.fanxing.allinone.watch.floating.LiveFloatWindow;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowActionEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.ShopFloatingLiveEventHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class FloatingLiveManager {
   private static FloatingLiveManager instance;
   private static Object lock = new Object();
   /**
    * Mirrored into FloatingStateHolder by setFloatingEnabled; most operations here do nothing
    * while it is false.
    */
   private boolean floatingEnabled = false;
   private boolean liveRunning;
   private boolean preview;
   /**
    * Filled on the first isInAllowedActivity call and kept afterwards, so the float-everywhere
    * constant is read only once for this list.
    */
   private int[] allowedActivityIds;
   /**
    * While false, postEvent queues events instead of posting them.
    */
   private boolean eventReady = false;
   /**
    * Set on connect and cleared on disconnect or in stopFloatingService; showGlobalFloatingWindow
    * binds only while it is null.
    */
   private LiveFloatWindow floatService;
   /**
    * True only after bindService succeeded, so unbindService is called at most once per successful
    * bind.
    */
   private boolean serviceBound;
   /**
    * The top token is the current target window; pushWindowToken keeps each token at most once by
    * moving an existing copy to the top.
    */
   private Stack<IBinder> windowTokens = new Stack<>();
   private ActivityLifecycleWatcher lifecycleWatcher;
   private boolean appForeground;
   private ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
         Logger.debug("jdoe", "onServiceConnected " + name);
         // The cast relies on the binder being the in-process LocalBinder of
         // FALiveFloatWindowService.
         FloatingLiveManager.this.floatService = ((FALiveFloatWindowService.LocalBinder) binder).getFloatWindow();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         Logger.debug("jdoe", "onServiceDisconnected " + name);
         FloatingLiveManager.this.floatService = null;
      }
   };
   /**
    * Package-private; canShowFloating returns it only when neither host floating nor the
    * foreground-ignore constant overrides it.
    */
   boolean floatingPermitted;
   private final List<FloatWindowActionEvent> pendingEvents = new ArrayList<>();

   public static FloatingLiveManager getInstance() {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new FloatingLiveManager();
            }
         }
      }

      return instance;
   }

   private void registerLifecycle() {
      if (this.lifecycleWatcher == null) {
         this.lifecycleWatcher = new ActivityLifecycleWatcher();
      }

      AppFacade.getApplication().registerActivityLifecycleCallbacks(this.lifecycleWatcher);
   }

   private void unregisterLifecycle() {
      AppFacade.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleWatcher);
   }

   /**
    * When float-everywhere is on, the window survives and nothing is stopped.
    */
   public void stopFloatingIfAllowed(Context context, String reason) {
      if (!AppConstants.isLiveRoomFloatEverywhere()) {
         this.stopFloatingService(context, reason);
      }

   }

   public void stopFloatingService(Context context, String reason) {
      if (this.floatingEnabled) {
         // The reason "-10" is reported through the shop helper with code 2; every other reason
         // string goes to the general close report.
         if ("-10".equals(reason)) {
            ShopFloatingLiveEventHelper.reportClose(2);
         } else {
            FloatingLiveEventHelper.reportClose(reason);
         }

         if (this.serviceBound) {
            this.serviceBound = false;
            this.floatService = null;
            // The unbind uses the application context, matching the application context that
            // showGlobalFloatingWindow binds with.
            context.getApplicationContext().unbindService(this.serviceConnection);
         }

         // The service is stopped whether or not it was bound.
         context.stopService(new Intent(context, FALiveFloatWindowService.class));
      }

   }

   public boolean isFloatingEnabled() {
      return this.floatingEnabled;
   }

   /** The window plays a preview of the room (no enter report). */
   public void setPreview(boolean preview) {
      this.preview = preview;
   }

   public void setLiveRunning(boolean liveRunning) {
      this.liveRunning = liveRunning;
   }

   /** A live shows in the floating window: the live runs. */
   public void setShowing(boolean showing) {
      this.setLiveRunning(showing);
   }

   public boolean isFloatingActive() {
      return this.floatingEnabled && this.liveRunning;
   }

   /**
    * Enabling registers the lifecycle watcher and disabling unregisters it, so calls are expected
    * to alternate.
    */
   public void setFloatingEnabled(boolean enabled) {
      this.floatingEnabled = enabled;
      FloatingStateHolder.getInstance().setFloatingEnabled(enabled);
      if (enabled) {
         this.registerLifecycle();
      } else {
         this.unregisterLifecycle();
      }

   }

   public void setEventReady(boolean eventReady) {
      this.eventReady = eventReady;
   }

   public boolean isApplicationFloatingSwitchOn() {
      // Until a value is stored, the default comes from
      // AppConstants.isApplicationFloatingDefaultOn.
      return PreferenceStore.getBoolean("SP_KEY_APPLICATION_FLOATING_LIVE_SWITCH", AppConstants.isApplicationFloatingDefaultOn());
   }

   public void setApplicationFloatingSwitch(boolean on) {
      PreferenceStore.putBoolean("SP_KEY_APPLICATION_FLOATING_LIVE_SWITCH", on);
   }

   public void setFloatingLiveSwitch(boolean on) {
      PreferenceStore.putBoolean("SP_KEY_FLOATING_LIVE_SWITCH", on);
      // Turning the switch on also turns the application switch on; turning it off leaves the
      // application switch unchanged.
      if (on) {
         this.setApplicationFloatingSwitch(true);
      }

   }

   public boolean isFloatingLiveSwitchOn() {
      // Requires both the stored flag and the overlay permission, so revoking the permission makes
      // this false without changing the preference.
      return PreferenceStore.getBoolean("SP_KEY_FLOATING_LIVE_SWITCH", false) && FloatPermissionChecker.hasPermission(FanxingAppFacade.getApplication());
   }

   /** The settings' floating live switch: the application floating switch. */
   public boolean isFloatingLiveEnabled() {
      return this.isApplicationFloatingSwitchOn();
   }

   public void setFloatingLiveEnabled(boolean enabled) {
      this.setApplicationFloatingSwitch(enabled);
   }

   /** The settings' global floating switch: the floating live switch, which needs the overlay permission. */
   public boolean isGlobalFloatingEnabled() {
      return this.isFloatingLiveSwitchOn();
   }

   public void setGlobalFloatingEnabled(boolean enabled) {
      this.setFloatingLiveSwitch(enabled);
   }

   /** Brings up the floating window of the live that runs now, by binding the window's service. */
   public void showGlobalFloatingWindow(Activity activity) {
      // Binds only while a live is active and no service is connected; serviceBound becomes true
      // only when bindService reports success.
      if (activity != null && this.isFloatingActive() && this.floatService == null) {
         if (activity.getApplicationContext().bindService(new Intent(activity, FALiveFloatWindowService.class), this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            this.serviceBound = true;
         }
      }
   }

   /** After a switch was turned off: the floating window closes, for reason, once no switch allows it. */
   public void updateFloatingEntry(Activity activity, String reason) {
      if (activity != null && !this.isFloatingAvailable()) {
         this.stopFloatingService(activity, reason);
      }
   }

   /**
    * The remote constant acts as a master gate. For example, with the constant off this returns
    * false even when both switches are on; with it on, either switch makes it true.
    */
   public boolean isFloatingAvailable() {
      if (!AppConstants.isFloatingLiveEnabled()) {
         return false;
      } else {
         return this.isApplicationFloatingSwitchOn() || this.isFloatingLiveSwitchOn();
      }
   }

   public void setAppForeground(boolean appForeground) {
      this.appForeground = appForeground;
   }

   /** The app has no page in the foreground. */
   public boolean isBackground() {
      return !this.appForeground;
   }

   public void savePosition(int x, int y) {
      PreferenceStore.putInt("SP_KEY_FLOATING_POSITION_X", x);
      PreferenceStore.putInt("SP_KEY_FLOATING_POSITION_Y", y);
   }

   public int[] loadPosition(Context context) {
      // -1 on either axis means no position has been saved; the context argument is not read.
      int x = PreferenceStore.getInt("SP_KEY_FLOATING_POSITION_X", -1);
      int y = PreferenceStore.getInt("SP_KEY_FLOATING_POSITION_Y", -1);
      return new int[]{x, y};
   }

   public int[] getSavedPosition(Context context) {
      return this.loadPosition(context);
   }

   public void setFloatingScale(int scale) {
      PreferenceStore.putInt("SP_KEY_FLOATING_SCALE", scale);
   }

   public int getFloatingScale() {
      // 0 when no scale has been saved.
      return PreferenceStore.getInt("SP_KEY_FLOATING_SCALE", 0);
   }

   public void pushWindowToken(IBinder token) {
      // With FanxingConfig.disableWindowToken set, no token is ever pushed, so getTopWindowToken
      // stays null unless tokens were pushed earlier.
      if (!FanxingConfig.disableWindowToken) {
         if (token != null && token != this.getTopWindowToken()) {
            // Moves an existing token to the top. For example, with the stack [A, B] (B on top),
            // pushing A gives [B, A].
            if (this.windowTokens.contains(token)) {
               this.windowTokens.remove(token);
            }

            this.windowTokens.push(token);
            Log.d("msmith", "setWindowToken " + token + " " + this.windowTokens.size());
         }

      }
   }

   public void popWindowToken(IBinder token) {
      // Removes the token at any depth; an absent token is ignored.
      if (this.windowTokens.contains(token)) {
         this.windowTokens.remove(token);
         Log.d("msmith", "removeWindowToken " + token + " " + this.windowTokens.size());
      }

   }

   public IBinder getTopWindowToken() {
      // Null when the stack is empty.
      return !this.windowTokens.isEmpty() ? this.windowTokens.peek() : null;
   }

   public IBinder getWindowToken() {
      return this.getTopWindowToken();
   }

   public void notifyFloatingClosed(Context context) {
      if (this.isFloatingEnabled()) {
         // Posted with the context and a null token, whereas setWindowToken posts a token with a
         // null context.
         EventBus2.getDefault().post(new FloatWindowSwitchEvent(context, null));
      }
   }

   public boolean isInAllowedActivity(Activity activity) {
      if (this.allowedActivityIds == null) {
         // The float-everywhere list is a shorter subset of the other one, so fewer pages count as
         // allowed when floating is everywhere.
         if (AppConstants.isLiveRoomFloatEverywhere()) {
            this.allowedActivityIds = new int[]{811642947, 713459242, 491153471, 434749944, 660735784};
         } else {
            this.allowedActivityIds = new int[]{811642947, 116851165, 119482113, 644540593, 353037321, 166585953, 863361125, 713459242, 491153471, 434749944, 504424226, 384087678, 634355289, 427307831, 660735784};
         }
      }

      // Linear scan of the page id over the cached list.
      int pageId = PageIdHelper.getPageId(activity);
      int[] ids = this.allowedActivityIds;
      int length = ids.length;

      for(int index = 0; index < length; ++index) {
         if (pageId == ids[index]) {
            return true;
         }
      }

      return false;
   }

   public void postEvent(FloatWindowActionEvent event) {
      if (this.eventReady) {
         EventBus2.getDefault().post(event);
      } else {
         // Queued events keep their order until flushPendingEvents posts them.
         this.pendingEvents.add(event);
      }

   }

   public void flushPendingEvents() {
      // Does nothing until eventReady is true; each event is removed after posting, and null
      // entries are dropped without posting.
      if (this.eventReady && !this.pendingEvents.isEmpty()) {
         Logger.debug("msmith", "handlePendingEvents: " + this.pendingEvents.size());
         Iterator<FloatWindowActionEvent> iterator = this.pendingEvents.iterator();

         while(iterator.hasNext()) {
            FloatWindowActionEvent event = iterator.next();
            if (event != null) {
               EventBus2.getDefault().post(event);
            }

            iterator.remove();
         }
      }

   }

   /** A live runs in the window again: the window events that waited meanwhile are delivered. */
   public void restoreState() {
      this.flushPendingEvents();
   }

   public boolean canShowFloating() {
      // Host floating or the foreground-ignore constant always allows showing; otherwise the
      // answer is floatingPermitted.
      return !AdapterProvider.isHostFloatingEnabled() && !AppConstants.isFloatingForegroundIgnored() ? this.floatingPermitted : true;
   }
}
