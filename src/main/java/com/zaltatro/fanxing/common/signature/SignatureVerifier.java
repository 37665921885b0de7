/*
 * Checks an installed package's signing certificate against expected hash strings.
 * getSignatureHash hashes the package's first signature, and matchesSignature compares that hash
 * case-insensitively with each expected entry. enforceSignature runs the check for the app itself
 * on a posted task and throws when no entry matches.
 */
package com.zaltatro.fanxing.common.signature;

import android.content.Context;
import android.content.pm.Signature;

import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;

public class SignatureVerifier {
    /**
     * 检查是否有预期的签名
     *
     * @param packageName 包名
     */
    public static boolean hasValidSignature(Context context, String packageName) {

        String[] signatures = AppConfig.getSignatures();
        return matchesSignature(context, packageName, signatures);
    }

    /**
     * 检查是否有预期的签名
     */
    public static boolean matchesSignature(Context context, String packageName, String[] signatures) {

        String currentSignatureSha = getSignatureHash(context, packageName);
        // A package whose signatures cannot be read never matches, whatever the expected list
        // holds.
        if (currentSignatureSha == null) {
            return false;
        }
        for (int i = 0; i < signatures.length; i++) {
            if (signatures[i].equalsIgnoreCase(currentSignatureSha)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制签名检测
     */
    public static void enforceSignature(final Context appContext) {

        // The check runs later inside the posted Runnable, so this method returns before the
        // result is known. The SecurityException is thrown on the executor's thread, not to the
        // caller.
        TaskExecutor.post(2, new Runnable() {
            @Override
            public void run() {
                //签名校验
                boolean hasValidSignature = hasValidSignature(appContext, appContext.getPackageName());
                if (!hasValidSignature) {
                    throw new SecurityException();
                }
            }
        });
    }

    /**
     * 获取签名的摘要字符串
     */
    public static String getSignatureHash(Context context, String packageName) {

        Signature[] signatures = PackageSignatures.getSignatures(context, packageName);
        if (signatures == null) {
            return null;
        }

        // Only the first signature is hashed; any further signers are ignored.
        Signature signature = signatures[0];
        byte[] signatureBytes = signature.toByteArray();
        String signatureSha = SignatureHasher.hash(signatureBytes);
        return signatureSha;
    }
}
