package com.zaltatro.fanxing.splash.policy;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local copies of the policy pages, shown before consent (without network). They ship under
 * assets/privacy/ and are copied to the app's files folder, from where the privacy page loads
 * them. A policy without a shipped copy has no local path and opens online.
 */
public class PrivacyAssets {
    private static final String ASSET_DIR = "privacy";

    public static final String privacyPolicyFile = "privacy_policy.html";
    public static final String userAgreementFile = "user_agreement.html";
    public static final String childrenPolicyFile = "children_policy.html";
    public static final String thirdPartyFile = "third_party.html";
    public static final String personalInfoFile = "personal_info.html";
    public static final String appAuthFile = "app_auth.html";
    public static final String threePartyShareFile = "three_party_share.html";

    private static final String[] FILES = {privacyPolicyFile, userAgreementFile, childrenPolicyFile,
            thirdPartyFile, personalInfoFile, appAuthFile, threePartyShareFile};

    /**
     * Copies each shipped policy that is not copied yet.
     */
    public static void prepareLocalFiles(Context context) throws IOException {
        File dir = getLocalDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        AssetManager assets = context.getAssets();
        for (String name : FILES) {
            File target = new File(dir, name);
            if (target.exists()) {
                continue;
            }
            InputStream in;
            try {
                in = assets.open(ASSET_DIR + "/" + name);
            } catch (IOException notShipped) {
                continue;
            }
            File temp = new File(dir, name + ".tmp");
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        }
    }

    /**
     * The copied file's path, or null when it has not been copied.
     */
    public static String getLocalFilePath(Context context, String name) {
        if (context == null) {
            return null;
        }
        File file = new File(getLocalDir(context), name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    private static File getLocalDir(Context context) {
        return new File(context.getFilesDir(), ASSET_DIR);
    }
}
