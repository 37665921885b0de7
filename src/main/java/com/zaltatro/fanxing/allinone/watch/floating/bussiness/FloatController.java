/*
 * Connects activity windows to the floating live window and runs the overlay-permission guide. The
 * host calls launch for an activity. Outside the main process, launch sends the activity's window
 * token to the main process over WebIpcClient. In the main process, setWindowToken pushes the
 * token onto FloatingLiveManager's token stack and posts a FloatWindowSwitchEvent when floating is
 * enabled but the floating live switch is off. clearData arms pendingWindowSwitch, so the next
 * switch that posts an event also shows the one-time permission guide. That guide either turns the
 * switch on or opens the overlay settings, and the settings result comes back through
 * launchForResult into enableFloatingWindow.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.zaltatro.common.permission.PermissionManager;
import com.zaltatro.common.widget.ConfirmDialog;
import com.zaltatro.fanxing.allinone.adapter.host.ActivityLauncher;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.PageIdHelper;
import com.zaltatro.fanxing.allinone.watch.floating.FloatPermissionChecker;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowActionEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowSwitchEvent;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

/**
 * One shared instance, built lazily on the first getInstance by the SingletonHolder class
 * initialisation. It serves both host interfaces, so the host's launch, dismiss, launchForResult
 * and clearData calls all reach the same state.
 */
public class FloatController implements ActivityLauncher, com.zaltatro.fanxing.allinone.adapter.host.FloatingManager {
   /**
    * Set by clearData and consumed by launch after a switch event was posted; it stays set until
    * such a switch happens.
    */
   private boolean pendingWindowSwitch;
   private final FloatingLiveManager liveManager;

   public static FloatController getInstance() {
      return FloatController.SingletonHolder.INSTANCE;
   }

   private FloatController() {
      this.liveManager = FloatingLiveManager.getInstance();
   }

   @Override
   public void launch(Activity activity) {
      // Passes only when float-everywhere is on or the activity's page id equals the single id
      // tested here; otherwise the activity's window never becomes a float target.
      if (this.isFloatEverywhereEnabled() || PageIdHelper.getPageId(activity) == 643111985) {
         // Finishing activities, and activities whose page id is in the manager's allowed list,
         // are left out of the token stack.
         if (activity != null && !activity.isFinishing() && !this.liveManager.isInAllowedActivity(activity)) {
            IBinder token = this.getWindowToken(activity);
            // The token is null when the activity has no window or decor view, or the view is not
            // attached yet, so nothing is sent or pushed.
            if (token == null) {
               return;
            }

            // The token stack lives in the main process, so other processes send the binder with
            // the ACTION_SWITCH_FLOAT_WINDOW request; the permission guide is never shown from
            // these processes.
            if (!ProcessUtils.isMainProcess()) {
               WebIpcClient.newRequest("web", "ACTION_SWITCH_FLOAT_WINDOW").put("floatWindowToken", token).send(AppContextHolder.getContext().getPackageName());
            } else {
               // The window is already on top, so no second switch event is posted for it.
               if (token == this.liveManager.getTopWindowToken()) {
                  return;
               }

               boolean switched = this.setWindowToken(token);
               // The guide needs both a flow armed by clearData and a switch event actually
               // posted. The flag is cleared afterwards so one arming shows it once.
               if (switched && this.pendingWindowSwitch) {
                  this.showPermissionGuide(activity);
                  this.pendingWindowSwitch = false;
               }
            }

         }
      }
   }

   /**
    * Returns true only in the main process, for a non-null token that is not already on top, while
    * floating is enabled and the floating live switch is off. The token is pushed even when the
    * result is false; for example, with the switch on, a new token T is pushed and false is
    * returned. The event carries the token and a null context.
    */
   public boolean setWindowToken(IBinder token) {
      if (!ProcessUtils.isMainProcess()) {
         return false;
      } else if (token != null && token != this.liveManager.getTopWindowToken()) {
         Log.d("FloatController", "setWindowToken: " + token);
         this.liveManager.pushWindowToken(token);
         if (this.liveManager.isFloatingEnabled() && !this.liveManager.isFloatingLiveSwitchOn()) {
            EventBus2.getDefault().post(new FloatWindowSwitchEvent(null, token));
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public void dismiss(Activity activity) {
      // Removes the activity's token wherever it sits in the stack, not only from the top.
      IBinder token = this.getWindowToken(activity);
      if (token != null) {
         Logger.debug("FloatController", "popWindowToken: " + activity);
         this.liveManager.popWindowToken(token);
      }
   }

   public IBinder getWindowToken(Activity activity) {
      Window window = activity.getWindow();
      if (window == null) {
         return null;
      } else {
         View decorView = window.getDecorView();
         return decorView == null ? null : decorView.getWindowToken();
      }
   }

   /**
    * Other processes ask the main process for the fx_liveroom_float_everywhere_s constant and
    * block on the reply; a value of 1 means on, and an absent value reads as 0, which means off.
    */
   private boolean isFloatEverywhereEnabled() {
      if (ProcessUtils.isMainProcess()) {
         return AppConstants.isLiveRoomFloatEverywhere();
      } else {
         boolean enabled = false;
         Bundle data = WebIpcClient.newRequest("web", "ACTION_GetFAConstant").put("key", FAConstantKey.fx_liveroom_float_everywhere_s).send(AppContextHolder.getContext().getPackageName()).getData();
         if (data.getInt("value", 0) == 1) {
            enabled = true;
         }

         return enabled;
      }
   }

   @Override
   public void launchForResult(final Activity activity, int requestCode) {
      // Only the main process keeps the floating state, so results arriving in other processes are
      // dropped.
      if (!ProcessUtils.isMainProcess()) {
         return;
      }

      // 10086 is the request code used when opening the overlay permission settings
      if (requestCode == 10086) {
         // The result code is not read; permission is checked again half a second later by
         // enableFloatingWindow.
         ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
               FloatController.this.enableFloatingWindow(activity);
            }
         }, 500L);
      }

   }

   /**
    * Shows a toast when permission is still missing. Otherwise it turns the floating live switch
    * on, which also turns the application switch on, and posts a switch event with this context if
    * floating is enabled.
    */
   public void enableFloatingWindow(Activity activity) {
      if (!FloatPermissionChecker.hasPermission(activity)) {
         FxToast.show(activity, "未获得悬浮窗权限");
      } else {
         this.liveManager.setFloatingLiveSwitch(true);
         this.liveManager.notifyFloatingClosed(activity);
      }

   }

   @Override
   public void clearData() {
      // The flag is armed under the same condition that setWindowToken needs to return true:
      // floating enabled and the floating live switch off.
      if (this.liveManager.isFloatingEnabled() && !this.liveManager.isFloatingLiveSwitchOn()) {
         this.pendingWindowSwitch = true;
      } else {
         this.pendingWindowSwitch = false;
      }

   }

   public void showPermissionGuide(final Activity activity) {
      // The guide shows at most once, because the preference is written before the dialog opens,
      // so a dismissed dialog does not come back.
      boolean guideShown = PreferenceStore.getBoolean("SP_KEY_SWITCH_WINDOW_SETTING_GUIDE", false);
      if (!guideShown) {
         if (activity != null) {
            if (activity.isFinishing()) {
               return;
            }

            PreferenceStore.putBoolean("SP_KEY_SWITCH_WINDOW_SETTING_GUIDE", true);
            ConfirmDialog.builder(activity).setTitle("浮窗权限未获取").setMessage("开启系统权限获得更丝滑小窗体验").setPositiveListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (FloatPermissionChecker.hasPermission(activity)) {
                     FloatController.this.liveManager.setFloatingLiveSwitch(true);
                     FloatController.this.liveManager.notifyFloatingClosed(activity);
                     FxToast.show(activity, "系统悬浮窗成功开启");
                  } else if (Build.VERSION.SDK_INT >= 23) {
                     PackageManager packageManager = activity.getPackageManager();
                     Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                     if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                        // The result comes back through launchForResult with this same code 10086.
                        activity.startActivityForResult(intent, 10086);
                     } else {
                        // Used when no activity can handle the overlay-settings intent; the
                        // callback retries enableFloatingWindow, which shows the toast again if
                        // permission is still absent.
                        NetworkHelper.requestPermission(activity, new PermissionManager.Callback() {
                           @Override
                           public void onResult() {
                              FloatController.this.enableFloatingWindow(activity);
                           }
                        });
                     }
                  }

               }
            }).setNegativeListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
               }
            }).create().show();
         }
      }
   }

   /**
    * Goes through postEvent, so the event waits in the manager's queue until it is marked ready;
    * hideFloatWindow differs only in the second argument, 0 instead of 1.
    */
   public void showFloatWindow() {
      this.liveManager.postEvent(new FloatWindowActionEvent(1, 1));
   }

   public void hideFloatWindow() {
      this.liveManager.postEvent(new FloatWindowActionEvent(1, 0));
   }

   private static final class SingletonHolder {
      private static final FloatController INSTANCE = new FloatController();
   }
}
