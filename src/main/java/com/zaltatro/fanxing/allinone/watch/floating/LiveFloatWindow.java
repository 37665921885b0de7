package com.zaltatro.fanxing.allinone.watch.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowActionEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowSwitchEvent;

/**
 * The live floating window that FALiveFloatWindowService holds: a small panel shown over the
 * app's current activity window (its token) or, with overlay permission and no token, over other
 * apps. It follows the show/hide actions and window switches posted on EventBus2.
 */
public class LiveFloatWindow {

    private final Context context;
    private final WindowManager windowManager;
    private final View view;
    private IBinder token;
    private boolean shown;
    private boolean attached;

    public LiveFloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.BLACK);
        this.view = panel;
        this.token = FloatingLiveManager.getInstance().getTopWindowToken();
    }

    public void onEventMainThread(FloatWindowActionEvent event) {
        if (event == null || event.action != 1) {
            return;
        }
        if (event.value == 1) {
            shown = true;
            attach();
        } else {
            shown = false;
            detach();
        }
    }

    public void onEventMainThread(FloatWindowSwitchEvent event) {
        if (event == null) {
            return;
        }
        token = event.token;
        if (shown) {
            detach();
            attach();
        }
    }

    public void release() {
        shown = false;
        detach();
    }

    private void attach() {
        if (attached || windowManager == null) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (token != null) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            lp.token = token;
        } else if (FloatPermissionChecker.hasPermission(context)) {
            lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            return;
        }
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = DisplayUtils.dpToPx(context, 108);
        lp.height = DisplayUtils.dpToPx(context, 192);
        int[] position = FloatingLiveManager.getInstance().loadPosition(context);
        lp.x = Math.max(position[0], 0);
        lp.y = Math.max(position[1], 0);
        try {
            windowManager.addView(view, lp);
            attached = true;
        } catch (RuntimeException e) {
            // The token's window is gone or the permission was revoked: nothing is shown.
            attached = false;
        }
    }

    private void detach() {
        if (!attached) {
            return;
        }
        try {
            windowManager.removeViewImmediate(view);
        } catch (RuntimeException e) {
            // Already removed with its window.
        }
        attached = false;
    }
}
