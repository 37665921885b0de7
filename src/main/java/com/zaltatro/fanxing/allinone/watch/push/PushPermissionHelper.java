package com.zaltatro.fanxing.allinone.watch.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;

/**
 * The notification permission: asked for once on Android 13 and later when notifications are off,
 * and the system's notification settings of the app.
 */
public class PushPermissionHelper {
    public static final int REQUEST_CODE = 9301;
    private static boolean requested;
    private static boolean guideShown;

    /**
     * After a follow: while the app's notifications are off, asks once to turn them on so that the
     * followed star's live starts reach the user. Returns whether the guide was shown.
     * starLogo: the followed star's picture (not shown by this plain dialog).
     */
    public static boolean tryShowGuide(final Activity activity, String starLogo) {
        if (activity == null || activity.isFinishing() || guideShown
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false;
        }
        guideShown = true;
        DialogUtil.showInternal(activity, "关注成功", "打开通知，主播开播时第一时间提醒你", "去打开", "以后再说", true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        openNotificationSettings(activity);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        return true;
    }

    public static void requestPermission(Activity activity) {
        if (activity == null || activity.isFinishing() || requested) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            requested = true;
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_CODE);
        }
    }

    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
