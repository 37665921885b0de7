package com.zaltatro.fanxing.allinone.base.faimage.blur;

import android.content.Context;
import android.renderscript.RenderScript;

/**
 * Keeps one RenderScript context for the process; creating one per blur is costly.
 */
public class RenderScriptHolder {

    private static RenderScript sRenderScript;

    public static synchronized RenderScript getRenderScript(Context context) {
        if (sRenderScript == null) {
            sRenderScript = RenderScript.create(context.getApplicationContext());
        }
        return sRenderScript;
    }
}
