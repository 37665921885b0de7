// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the tangram
// ad loader of its plug-in core. There is no ad server: it keeps what it was created with and loads
// no ad.
package com.qq.e.comm.plugin.tangram;

import android.content.Context;

import com.qq.e.comm.pi.TADLDI;

public class TangramAdLoaderImpl implements TADLDI {

    private final Context context;
    private final String placementId;

    public TangramAdLoaderImpl(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }
}
