/*
 * Opens the music client from an activity, either at its home page or at its share page. When the
 * client package is not installed, it opens a download page instead. The open methods check
 * installation with isMusicAppInstalled and then call the matching launch method. Each launch
 * method builds a scheme URI and starts an explicit intent to the client's splash activity. Launch
 * failures are caught and printed, so callers get no error back.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.base.WebFacade;

public class MusicAppLauncher {
    /**
     * 唤起音乐客户端的分享页面，未安装时打开下载页
     */
    public static void openMusicAppShare(
            Activity activity,
            String cid,
            String cname,
            String singer,
            String description,
            String imgUrl) {
        if (isMusicAppInstalled(activity)) {
            launchMusicAppShare(activity, cid, cname, singer, description, imgUrl);
        } else {
            // The share path shows the download page through WebFacade, while openMusicApp opens
            // the same page with a plain view intent.
            String downloadUrl = "http://mo.music.example/download/app/index.php";
            WebFacade.showBrowser(activity, downloadUrl);

        }
    }

    /**
     * 唤起音乐客户端，未安装时打开下载页
     */
    public static void openMusicApp(Activity activity) {
        if (isMusicAppInstalled(activity)) {
            launchMusicAppHome(activity);
        } else {
            // No component is set here, so the system picks an app that can handle the link. If no
            // app can, the exception is caught below.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("http://mo.music.example/download/app/index.php");
            intent.setData(uri);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过 scheme 打开音乐客户端首页
     */
    public static void launchMusicAppHome(Activity activity) {
        // 判断当前启动页面是否在正在销毁或是已经销毁，如果是则不执行后续操作
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Uri uri = Uri.parse("kugou://m.music.example/home?");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The explicit component sends the intent only to that activity. If the activity cannot be
        // started, startActivity throws and the exception is printed.
        intent.setComponent(new ComponentName("com.zaltatro.android", "com.zaltatro.android.app.splash.SplashActivity"));
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 scheme 打开音乐客户端的分享页面
     */
    public static void launchMusicAppShare(
            Activity activity,
            String cid,
            String cname,
            String singer,
            String description,
            String imgUrl) {
        // 判断当前启动页面是否在正在销毁或是已经销毁，如果是则不执行后续操作
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // cname, singer and description are URI-encoded; the other values are concatenated as is.
        // cname, singer and description are wrapped in double quotes, and imgurl also gets a
        // space inside each quote. A null argument becomes the text "null".
        Uri uri = Uri.parse("kugou://start.weixin?isbill=true&ctype=2"
                + "&cid=" + cid
                + "&cname=\"" + Uri.encode(cname) + "\""
                + "&singer=\"" + Uri.encode(singer) + "\""
                + "&description=\"" + Uri.encode(description) + "\""
                + "&imgurl=\" " + imgUrl + " \"");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setComponent(new ComponentName("com.zaltatro.android", "com.zaltatro.android.app.splash.SplashActivity"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查本地是否安装音乐客户端
     */
    public static boolean isMusicAppInstalled(Activity activity) {
        // A null activity counts as not installed.
        if (activity == null) return false;
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException. That leaves packageInfo null, so the
            // method returns false.
            packageInfo = activity.getPackageManager().getPackageInfo("com.zaltatro.android", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
