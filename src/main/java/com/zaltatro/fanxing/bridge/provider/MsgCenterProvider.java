package com.zaltatro.fanxing.bridge.provider;

import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;

/**
 * Where the message center's service is found: the implementation registered in SdkRegistry under
 * its interface, or null while none is.
 */
public final class MsgCenterProvider {

    private static final SdkRegistry.Provider<MsgCenterManager.MsgCenterService> SERVICE =
            SdkRegistry.getProvider(MsgCenterManager.MsgCenterService.class);

    private MsgCenterProvider() {
    }

    public static MsgCenterManager.MsgCenterService getService() {
        return SERVICE.get();
    }
}
