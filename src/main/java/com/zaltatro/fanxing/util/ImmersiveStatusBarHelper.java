/*
 * Switches an activity window to draw behind a transparent status bar and back again. It also
 * moves a RelativeLayout child out from under the title bar and back under it. enterFullScreen
 * stores the decor view's system UI visibility and the status bar colour in instance fields on API
 * 21 and above. exitFullScreen writes them back, so both calls need the same helper instance, with
 * enter first. If exit runs without a prior enter, it applies the initial values: visibility 0 and
 * colour -1, which as an ARGB int is opaque white.
 */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * 沉浸式状态栏帮助类，隐藏状态栏并调整RelativeLayout布局
 */
public class ImmersiveStatusBarHelper {

    /**
     * These hold what enterFullScreen last replaced. They are written only on API 21 and above.
     */
    private int savedStatusBarColor = -1;
    private int savedSystemUiVisibility = 0;

    public boolean enterFullScreen(Activity activity, View view) {

        // Returns false only for null arguments. Every other path returns true, including when the
        // window is null.
        if (activity == null || view == null) {
            return false;
        }
        // Removing the BELOW rule lets the view rise to the top of its RelativeLayout parent,
        // under the status bar area. The layout params must be set again for the change to take
        // effect.
        if (activity instanceof BaseUIActivity) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.removeRule(RelativeLayout.BELOW);
                view.setLayoutParams(layoutParams);
            }
        }

        Window window = activity.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // The current flags and colour are saved before being overwritten so that
                // exitFullScreen can restore them.
                this.savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.savedStatusBarColor = window.getStatusBarColor();
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Below API 21 only the translucent flag is used, and nothing is saved for
                // restore.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        return true;
    }


    public void exitFullScreen(Activity activity, View view) {

        if (activity == null || view == null) {
            return;
        }
        // The whole restore path is wrapped, so a failure while reading the theme or updating the
        // window is printed instead of thrown to the caller.
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                if (activity instanceof BaseUIActivity) {
                    TypedArray array = null;
                    try {
                        array = activity
                                .obtainStyledAttributes(BaseUIActivity.themeAttrs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (array != null) {
                        // Index 1 of BaseUIActivity.themeAttrs is read as a boolean that defaults
                        // to false. The view is put back below the title bar only when it is
                        // false. The TypedArray is recycled right after this single read.
                        boolean isTransparentTheme = array.getBoolean(1, false);
                        array.recycle();
                        if (!isTransparentTheme) {
                            params.addRule(RelativeLayout.BELOW, ResourceIds.IdRes.titleBar);
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }


            }

            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    window.getDecorView().setSystemUiVisibility(this.savedSystemUiVisibility);
                    window.setStatusBarColor(this.savedStatusBarColor);
                } else {
                    // This undoes the pre-21 branch of enterFullScreen by clearing the same flag.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
