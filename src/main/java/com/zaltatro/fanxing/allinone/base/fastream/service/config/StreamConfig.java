package com.zaltatro.fanxing.allinone.base.fastream.service.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.base.R;

/**
 * Screen measures and room layout settings that the stream views size themselves by.
 */
public class StreamConfig {

    /**
     * A normal room shows a landscape stream in a 4:3 box under the top bar; rooms are normal
     * unless a room says otherwise.
     */
    private boolean defaultNormalRoom = true;
    /** Landscape streams are centred in their 4:3 box unless aligned to its top. */
    private boolean alignTop = false;

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getRealScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public int getRealScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * The height of the screen in landscape: its shorter real side.
     */
    public int getLandscapeHeight(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public boolean isDefaultNormalRoom() {
        return defaultNormalRoom;
    }

    public boolean isNormalRoom(long roomId) {
        return roomId > 0 && defaultNormalRoom;
    }

    public boolean isAlignTop() {
        return alignTop;
    }

    public int getTopBarHeightResId() {
        return R.dimen.top_bar_height;
    }

    public int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A navigation bar takes the difference between the real screen and the app's display.
     */
    public boolean hasNavigationBar(Context context) {
        return getNavigationBarHeight(context) > 0;
    }

    public int getNavigationBarHeight(Context context) {
        DisplayMetrics real = getRealMetrics(context);
        DisplayMetrics shown = context.getResources().getDisplayMetrics();
        int realLong = Math.max(real.widthPixels, real.heightPixels);
        int shownLong = Math.max(shown.widthPixels, shown.heightPixels);
        return Math.max(0, realLong - shownLong);
    }

    private DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
