package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.zaltatro.fanxing.R;

/**
 * Hands over from a splash page to the main frame once the page finishes. A page that was started
 * for a result goes back to its caller, which handles what comes next; a page opened on its own
 * opens the main frame when showMain is set.
 */
public final class MainFrameLauncher {

    private MainFrameLauncher() {
    }

    public static void onSplashFinished(Activity activity, boolean animate, boolean showMain) {
        if (activity == null) {
            return;
        }
        if (showMain && activity.getCallingActivity() == null) {
            Intent intent = new Intent(activity, MainFrameActivity.class);
            intent.putExtra("show_enter_animal", animate);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
        // As on the launch screen: the splash transition below Android P, none from P on.
        if (animate && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            activity.overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }
}
