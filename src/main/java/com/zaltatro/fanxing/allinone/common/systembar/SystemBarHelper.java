package com.zaltatro.fanxing.allinone.common.systembar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

import com.zaltatro.fanxing.allinone.AppEnv;

/** The heights of the system's bars: the status bar at the top and the navigation bar. */
public class SystemBarHelper {
    private static final SystemBarHelper sInstance = new SystemBarHelper();

    public static SystemBarHelper getInstance() {
        return sInstance;
    }

    private static int dimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return dimension(AppEnv.getContext().getResources(), "status_bar_height");
    }

    /** The activity's window is shorter than the display by a navigation bar. */
    public boolean hasNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }

    public int getNavigationBarHeight(Activity activity) {
        return hasNavigationBar(activity) ? dimension(activity.getResources(), "navigation_bar_height") : 0;
    }
}
