/*
 * Checks a downloaded hot-fix zip against an RSA-decrypted signature and, if it matches, decrypts
 * the zip and extracts it into a release directory. verifyAndInstall is the only public entry
 * point: it hashes the file, compares the hash with the signature, writes the decrypted archive to
 * a temporary zip, and passes that to unzip. unzip opens the streams and calls extractEntries,
 * which handles one entry per call and then recurses for the next. Failures during extraction
 * become a RuntimeException. A signature mismatch only logs and returns.
 */
package com.zaltatro.fanxing.core.hotfix;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.utils.FileDecryptUtils;
import com.zaltatro.fanxing.allinone.common.utils.CloseUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.common.utils.RsaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.PrivateKey;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HotFixInstaller {
    /**
     * Each call consumes exactly one entry and then recurses, so an archive with N entries nests
     * N+1 calls. It returns when getNextEntry yields null.
     */
    private static void extractEntries(ZipInputStream zis, File outDir) throws Exception {
        ZipEntry entry = zis.getNextEntry();
        if (entry == null) {
            return;
        }

        String fullName = entry.getName();
        File file = new File(outDir.getAbsolutePath() + "/" + fullName);
        // Canonical paths resolve "..", so an entry named "a/../../x" falls outside outDir and
        // throws before anything is written. The trailing separator keeps a sibling such as
        // "/data/out2" from matching "/data/out".
        String outPath = outDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(outPath) && !filePath.startsWith(outPath + File.separator)) {
            throw new Exception("zip entry outside target dir: " + fullName);
        }
        if (!entry.isDirectory()) {
            // Parent folders are created here because a file entry may come before its directory
            // entry, or the archive may have no directory entry for it.
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] bytes = new byte[2048];
                int c;
                // ZipInputStream returns -1 at the end of the current entry, not the end of the
                // archive, so this loop copies a single file.
                while((c = zis.read(bytes)) != -1) {
                    fos.write(bytes, 0, c);
                }
            } finally {
                fos.close();
            }
            extractEntries(zis, outDir);
        }else{
            file.mkdirs();
            extractEntries(zis, outDir);
        }
    }

    /**
     * Any failure, including a rejected entry path, is logged and rethrown unchecked. Files
     * extracted before the failure stay on disk. Both streams are closed in every case.
     */
    private static void unzip(final String dir, final String fileName) {
        ZipInputStream zis = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            zis = new ZipInputStream(fis);
            File outDir = new File(dir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            extractEntries(zis, outDir);
        } catch (Exception e){
            Log.d("hotfix", "unzop error :" + e.toString());
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            CloseUtils.closeQuietly(zis);
            CloseUtils.closeQuietly(fis);
        }
    }

    private static void decryptFile(String encodeFile, String desFile, String key) throws Exception {
        FileDecryptUtils.decryptFile(key, encodeFile, desFile);
    }

    /**
     * Throws only from hashing, RSA or decryption steps. A hash mismatch returns normally with
     * nothing installed, so callers cannot tell that case apart from success.
     */
    public static void verifyAndInstall(String zipPath, String releasePath, String signature) throws Exception {
        String hash = FileHashUtils.getFileHash(new File(zipPath));
        PrivateKey privateKey = RsaUtils.getPrivateKey("YOUR_RSA_PRIVATE_KEY");
        byte[] realHash = RsaUtils.decrypt(UrlSafeBase64Utils.decode(signature), privateKey);

        // the decrypted signature must equal the hash of the downloaded zip
        if (TextUtils.isEmpty(hash) || realHash == null || realHash.length == 0 || !hash.equals(new String(realHash))) {
            Log.d("hotfix", "zip invalid");
            return;
        }

        // A random UUID name keeps the temporary zip from overwriting an existing file in
        // releasePath. deleteOnExit is a backup to the delete in the finally block below, which
        // runs whether unzip succeeds or throws.
        File file = new File(releasePath, UUID.randomUUID().toString()+".zip");
        file.deleteOnExit();
        decryptFile(zipPath, file.getAbsolutePath(),"YOUR_DECRYPT_KEY");
        try {
            unzip(releasePath, file.getAbsolutePath());
        } finally {
            file.delete();
        }
    }
}
