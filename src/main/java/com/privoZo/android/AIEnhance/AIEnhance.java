/*
 * Runs inference in enhancement mode through the shared base class: init adjusts the model path
 * and passes the enhancement mode, and getResult casts the base result.
 */
package com.privoZo.android.AIEnhance;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class AIEnhance extends AIInference {
    private static final String TAG = "AIEnhance";

    public int init(String model_path, AIEnhanceAttribute.EnhanceInitInfo info) {
        // A path not ending in .mnn or .KGmodel is treated as a directory and gets a trailing
        // slash; for example "models" becomes "models/".
        if (!model_path.endsWith(".mnn") && !model_path.endsWith(".KGmodel"))
            model_path += "/";
        return super.init(model_path, AIMode.MODE_OF_ENHANCE, info);
    }

    @Override
    public AIEnhanceAttribute.result getResult() {
        return (AIEnhanceAttribute.result) super.getResult();
    }
}
