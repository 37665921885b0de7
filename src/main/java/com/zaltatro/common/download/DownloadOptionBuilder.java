/*
 * Fills a DownloadOption through chained setters and returns that same object from build, so
 * setters called after build still change the returned option.
 */
package com.zaltatro.common.download;

import com.zaltatro.common.filemanager.downloadengine.DownloadOption;

/**
 * Builds a DownloadOption. setPath and setTargetPath both set where the finished file goes.
 */
public class DownloadOptionBuilder {
    private final DownloadOption option = new DownloadOption();

    public DownloadOptionBuilder setTargetPath(String targetPath) {
        option.targetPath = targetPath;
        return this;
    }

    public DownloadOptionBuilder setPath(String path) {
        // Alias of setTargetPath; the last call of either one wins.
        return setTargetPath(path);
    }

    public DownloadOptionBuilder setPriority(int priority) {
        option.priority = priority;
        return this;
    }

    public DownloadOptionBuilder setMode(int mode) {
        option.mode = mode;
        return this;
    }

    public DownloadOptionBuilder setOverwrite(boolean overwrite) {
        // DownloadEngine.onFinished reads this to decide whether an existing target file is
        // deleted before the finished file is moved there.
        option.overwrite = overwrite;
        return this;
    }

    public DownloadOptionBuilder setVerify(boolean verify) {
        // DownloadEngine checks the file's md5 against the info's hash only when this is true.
        option.verify = verify;
        return this;
    }

    public DownloadOption build() {
        return option;
    }
}
