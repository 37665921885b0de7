package com.zaltatro.fanxing.common.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 签名相关操作封装
 *
 */
public class PackageSignatures {
    /**
     * 获取某个包的签名
     *
     * @param c 系统上下文
     *
     * @param packageName 包名
     * @return 包签名，如果包不存在则返回null
     */
    public static Signature[] getSignatures(Context c, String packageName) {
        final PackageManager pm = c.getPackageManager();
        try {
            // GET_SIGNATURES fills pkgInfo.signatures. A missing package is caught, and null is
            // returned to mean "no signature".
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            return pkgInfo.signatures;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Package not found, log and ignore
            e.printStackTrace();
        }
        return null;
    }
}
