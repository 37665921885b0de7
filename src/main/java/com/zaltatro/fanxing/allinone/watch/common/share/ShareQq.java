/*
 * Shares to the installed QQ app without its SDK. isAvailable asks PackageUtils whether the app is
 * installed. share sends the local image named in the params under imageLocalUrl, using an
 * ACTION_SEND intent aimed at that package. It then tells the listener whether the intent was
 * started.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.PackageUtils;

import java.io.File;

/**
 * QQ / QQ空间分享。QQ 的 SDK 不在这个构建里：能否分享即 QQ 是否已安装；share 把参数里的本地图片
 * （imageLocalUrl）用系统的发送交给 QQ，听者得知 QQ 是否接下了它。
 */
public class ShareQq {

    /** shared：QQ 接下了分享 */
    public interface ShareListener {
        void onResult(boolean shared);
    }

    private final Activity activity;

    public ShareQq(Activity activity) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        return activity != null && PackageUtils.isQqInstalled(activity);
    }

    public void share(Bundle params, ShareListener listener) {
        // This stays false unless startActivity returns, so a missing path, a null activity or a
        // missing app each report false.
        boolean shared = false;
        String path = params != null ? params.getString("imageLocalUrl") : null;
        if (activity != null && !TextUtils.isEmpty(path)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage(PackageUtils.QQ_PACKAGE);
            // The image is sent as a file uri built from the raw path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
                shared = true;
            } catch (ActivityNotFoundException e) {
                // QQ is not there to take it
            }
        }
        if (listener != null) {
            // The listener, when given, is called once and synchronously, before share returns.
            listener.onResult(shared);
        }
    }
}
