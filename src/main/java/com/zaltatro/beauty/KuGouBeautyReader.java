package com.zaltatro.beauty;

import android.content.Context;

/**
 * Holds the application context through which the beauty library reads its lookup images.
 */
public class KuGouBeautyReader {

    private static final KuGouBeautyReader INSTANCE = new KuGouBeautyReader();

    private Context context;

    public static KuGouBeautyReader instance() {
        return INSTANCE;
    }

    public void SetContext(Context context) {
        this.context = context;
    }
}
