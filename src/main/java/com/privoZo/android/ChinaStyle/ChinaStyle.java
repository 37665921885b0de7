/*
 * Binds the shared inference wrapper to the China-style mode, so callers pass only a model file
 * and init info and read each result as a typed result object.
 */
package com.privoZo.android.ChinaStyle;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class ChinaStyle extends AIInference {

    public ChinaStyle() {
        super();
    }

    public int init(String filename, ChinaStyleAttribute.ChinaStyleInitInfo info) {
        return super.init(filename, AIMode.MODE_OF_CHINA_STYLE, info);
    }

    @Override
    public ChinaStyleAttribute.result getResult() {
        return (ChinaStyleAttribute.result) super.getResult();
    }
}
