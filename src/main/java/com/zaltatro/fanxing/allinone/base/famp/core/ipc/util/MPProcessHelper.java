package com.zaltatro.fanxing.allinone.base.famp.core.ipc.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.famp.core.context.MPPlayerInitializer;

/**
 * The application's view of the mini-program process: whether it runs in it, and who sets up the
 * player there.
 */
public class MPProcessHelper {

    private static MPPlayerInitializer playerInitializer;

    public static boolean isMPProcess(Context context) {
        return ProcessUtils.isMpProcess(context);
    }

    public static void setPlayerInitializer(MPPlayerInitializer initializer) {
        playerInitializer = initializer;
    }
}
