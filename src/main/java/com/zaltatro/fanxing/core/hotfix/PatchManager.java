/*
 * getPatchId reads no state and takes no input, so every call returns the same value.
 */
package com.zaltatro.fanxing.core.hotfix;

/**
 * 当前进程已加载补丁的编号。补丁由 TinkerManager 的加载器加载，该加载器是不加载补丁的替身，
 * 所以没有补丁时编号为 0。
 */
public final class PatchManager {

    private PatchManager() {
    }

    public static int getPatchId() {
        return 0;
    }
}
