// Stand-in for the vivo karaoke (KTV) helper of vivo's audio SDK (com.vivo, class name as the app
// imports it; not served by any registry): it talks to vivo's KTV service, which this device lacks.
package com.vivo.a;

import android.content.Context;

public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * Whether the device's KTV service is available: never here.
     */
    public boolean a() {
        return false;
    }
}
