package com.zaltatro.common.filemanager.downloadengine.cache;

import android.text.TextUtils;

import java.io.File;

/**
 * Where the playback cache keeps a file: in the cache directory, named after the file's hash
 * (the url's last path segment when there is no hash), with the given extension.
 */
public class CacheConfig {
    private String cacheDir;

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getCachePath(String url, String hash, String extension) {
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        String name = hash;
        if (TextUtils.isEmpty(name) && url != null) {
            int query = url.indexOf('?');
            String path = query >= 0 ? url.substring(0, query) : url;
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (!TextUtils.isEmpty(extension)) {
            name = name + "." + extension;
        }
        return new File(cacheDir, name).getAbsolutePath();
    }
}
