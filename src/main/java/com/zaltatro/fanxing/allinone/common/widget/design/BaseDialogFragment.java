/*
 * In onStart, once the dialog and its window exist, adds the fullscreen flag unless
 * isNotFullscreen returns true. It then sets the window's gravity and size from isPortraitRoom:
 * bottom and full width, or the end side and full height. Both hooks return true here.
 */
package com.zaltatro.fanxing.allinone.common.widget.design;

import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 直播间面板式对话框的基类：竖屏房间里贴底、横向铺满，横屏时贴右；不是“非全屏”时隐藏状态栏。
 * 子类按所在房间覆写 isNotFullscreen / isPortraitRoom。
 */
public class BaseDialogFragment extends DialogFragment {

    /** 是否保留状态栏（非全屏） */
    protected boolean isNotFullscreen() {
        return true;
    }

    /** 所在房间是否竖屏 */
    protected boolean isPortraitRoom() {
        return true;
    }

    /** 宿主已不在或正在结束，或对话框已不在页面上 */
    public boolean isHostInvalid() {
        android.app.Activity activity = getActivity();
        // True when any one of the four checks fails, for example a fragment removed from an
        // activity that is still running.
        return activity == null || activity.isFinishing() || !isAdded() || isDetached();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so no window is touched
        // then.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (!isNotFullscreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (isPortraitRoom()) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.END;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }
}
