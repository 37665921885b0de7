/*
 * Decides whether a package is signed with an expected key. It takes the package's signatures,
 * hashes the first one with HashUtils and compares that hash, ignoring case, with a list of
 * accepted hashes.
 */
package com.zaltatro.fanxing.common.signature;

import android.content.Context;
import android.content.pm.Signature;

import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;

/**
 * 检查包签名
 */

public class SignatureUtils {
    public static boolean checkSignature(Context c, String packageName) {
        // Uses the list of accepted hashes from AppConfig.
        return checkSignature(c, packageName, AppConfig.getSignHashes());
    }

    /**
     * 校验某个包的签名是否与指定的签名hash相同(hashes中的任意一个)
     *
     * @param c        context
     * @param packageName    包名
     * @param hashes 签名hash比对列表
     * @return 是否校验通过
     */
    public static boolean checkSignature(Context c, String packageName, String[] hashes) {
        String actual = getSignatureHash(c, packageName);
        // A missing package gives a null hash and fails the check.
        if (actual == null) {
            return false;
        }

        // A match with any one entry passes, so "AB12" matches "ab12"; an empty list always fails.
        for (int i = 0; i < hashes.length; i++) {
            if (hashes[i].equalsIgnoreCase(actual)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 计算某个包的签名HASH
     *
     * @param c 系统上下文
     *
     * @param packageName 包名
     * @return 签名HASH，如果获取签名不存在则返回null
     */
    public static String getSignatureHash(Context c, String packageName) {
        Signature[] sigs = PackageSignatures.getSignatures(c, packageName);
        if (sigs == null) {
            return null;
        }

        // Only the first signature is used
        byte[] sigBytes = sigs[0].toByteArray();
        String hash = HashUtils.hashBytes(sigBytes);

        return hash;
    }

    /**
     * 异步校验APP签名，不匹配时抛出SecurityException
     */
    public static void verifyAppSignature(final Context appContext) {
        // The check runs as a dispatched task, so the SecurityException is thrown on that task's
        // thread and not to the caller of this method.
        TaskDispatcher.post(2, new Runnable() {
            @Override
            public void run() {
                if(!SignatureUtils.checkSignature(appContext, appContext.getPackageName())) {
                    throw new SecurityException();
                }
            }
        });
    }
}
