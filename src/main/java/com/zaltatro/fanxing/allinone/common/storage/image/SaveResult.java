/*
 * Immutable outcome of one save: whether it succeeded, and the path. The path is an empty string
 * when the bitmap was missing or recycled.
 */
package com.zaltatro.fanxing.allinone.common.storage.image;

/**
 * 一次图片保存的结果：是否成功与保存的路径
 */
public class SaveResult {

    private final boolean success;
    private final String path;

    public SaveResult(boolean success, String path) {
        this.success = success;
        this.path = path;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
