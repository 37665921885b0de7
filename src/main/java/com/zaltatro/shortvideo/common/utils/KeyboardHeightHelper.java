/*
 * Watches global layout passes on the activity's content view to tell whether the soft keyboard is
 * open. On each change it resizes the view to the height the window allows and reports the state
 * to a listener. The helper is built with an activity whose android.R.id.content already has a
 * child, and release detaches it.
 */
package com.zaltatro.shortvideo.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.famp.ui.helper.BlurHeaderHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.lang.reflect.Field;

/**
 *  监听软键盘弹起/收起并调整内容视图高度
 */

public class KeyboardHeightHelper {

    // 上次记录的可见高度
    private int lastHeight;
    /**
     * Used to look up resources and the navigation bar height. It is cleared by release.
     */
    private Activity activity;

    private KeyboardStateListener listener;

    /**
     * Read once in the constructor. It is 0 if the reflective lookup fails.
     */
    private int statusBarHeight;
    private View contentView;
    /**
     * Held so later layout passes can change the height in place. The cast requires the first
     * child's parent to be the FrameLayout content container.
     */
    private android.widget.FrameLayout.LayoutParams contentParams;
    private final BlurHeaderHelper globalLayoutHelper;
    public KeyboardHeightHelper(Activity activity, KeyboardStateListener listener) {
        this.listener = listener;
        this.activity = activity;
        FrameLayout group = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = group.getChildAt(0);
        statusBarHeight=getStatusBarHeight();
        globalLayoutHelper = new BlurHeaderHelper();
        // The callback reads contentParams, which is set just below. That works because layout
        // callbacks come on a later pass, not during this call.
        globalLayoutHelper.addOnGlobalLayoutListener(contentView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
        contentParams = (android.widget.FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    /**
     * Unregisters through the same helper that registered the callback, then drops the references.
     * The instance should not be reused afterwards.
     */
    public void release(){
        if(globalLayoutHelper != null){
            globalLayoutHelper.removeOnGlobalLayoutListener();
        }
        activity = null;
        listener = null;
        contentView = null;
    }

    /**
     * lastHeight starts at 0, so the first layout pass always takes this branch and sets the
     * height. Despite its name, keyboardHeight is the root height minus the status and navigation
     * bars. With a root of 2000, a status bar of 60 and a navigation bar of 100, it is 1840. A
     * visible height of 1160 leaves 680, which is more than 460, so the keyboard counts as open
     * and the height becomes 1839.
     */
    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastHeight) {
            int keyboardHeight = contentView.getRootView().getHeight() - statusBarHeight-DisplayUtils.getNavigationBarHeight(activity);
            int resultHeight1 = keyboardHeight - visibleHeight;

            // 被遮挡部分超过四分之一视为键盘弹起
            if (resultHeight1 > keyboardHeight / 4) {
                contentParams.height= keyboardHeight-1;

                if(listener!=null){
                    listener.onKeyboardVisibilityChanged(true);
                }
            }
            else {
                if(listener!=null){
                    listener.onKeyboardVisibilityChanged(false);
                }
                contentParams.height=keyboardHeight;
            }
            contentView.requestLayout();
            lastHeight = visibleHeight;
        }
    }

    /**
     * Adds the status bar back because the visible frame's top starts below it.
     */
    public int getVisibleHeight() {
        // 窗口可见区域高度加上状态栏高度
        Rect r = new Rect();


        contentView.getWindowVisibleDisplayFrame(r);
        int visibleH = r.bottom - r.top;

        return visibleH + statusBarHeight;
    }


    public interface KeyboardStateListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection. Any failure, such
     * as the class or field being absent, is printed and yields 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
