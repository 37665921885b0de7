/*
 * Asks the user to confirm, then opens a third-party target. The app path is used when the given
 * package is installed, and the web path otherwise. SkipCallback.onSkipped gets 1 for the app and
 * 2 for the web only when an activity actually started. Cancel reports onCancel.
 * skipToThirdPlatform does the launch: it builds a VIEW intent and starts it only when some
 * activity resolves it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 第三方平台跳转辅助
 */

public class ThirdPartySkipHelper {

    /**
     * onSkipped receives 1 when the app path was opened and 2 when the web path was opened.
     */
    public interface SkipCallback {
        void onSkipped(int type);

        void onCancel();
    }

    public static void showSkipDialog(final Context context, final String packageName, final String message, final String webPath, final String appPath, final SkipCallback callback) {
        if (context == null) return;
        showConfirmDialog(context, message, "确定前往", new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog) {
                // When the package is installed but the app path cannot be opened, the web path is
                // not tried and no callback is made.
                if (DisplayUtils.isAppInstalled(context, packageName)) {
                    if (skipToThirdPlatform(context, appPath)) {
                        if (callback != null)
                            callback.onSkipped(1);
                    }
                } else if (!TextUtils.isEmpty(webPath)) {
                    if (skipToThirdPlatform(context, webPath)) {
                        if (callback != null)
                            callback.onSkipped(2);
                    }
                }
                // After OK the dialog is dismissed whatever the launch outcome was.
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                if (callback != null)
                    callback.onCancel();
            }
        });
    }

    public static boolean skipToThirdPlatform(Context context, String path) {
        boolean success = false;
        if (context != null && !TextUtils.isEmpty(path)) {
            try {
                Intent intent = new Intent();
                // NEW_TASK lets the launch work from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path));
                PackageManager pm = context.getPackageManager();
                // The resolveActivity check means an unhandled URI returns false instead of
                // throwing ActivityNotFoundException.
                if (pm != null && intent.resolveActivity(pm) != null) {
                    context.startActivity(intent);
                    success = true;
                }
            } catch (Exception e) {
                // Any exception during parse or launch is logged and the method returns false.
                Logger.debug("ThirdSkip", "ThridPlatformSkipHelper: realSkipThirdPlatform error: " + (e != null ? e.getMessage() : ""));
            }
        }
        return success;
    }

    private static void showConfirmDialog(final Context context, final String message, final String okStr, final DialogCallbacks.DialogClickListener lis) {
        // Empty title, the given message and confirm text, and "取消" as the cancel button.
        DialogCallbacks.showDialog(
                context
                , ""
                , message
                , okStr
                , "取消"
                , lis);
    }

}
