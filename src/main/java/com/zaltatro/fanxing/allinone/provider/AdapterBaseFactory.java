package com.zaltatro.fanxing.allinone.provider;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;

/**
 * Registers the app's base services: {@link AdapterBase#getProvider()} finds the app's
 * {@link FAAppProvider.AppFactory} through it, and the host type tells the app the module runs in.
 */
public class AdapterBaseFactory {

    public static AdapterBase.AdapterApi create() {
        return FAAppProvider.getFactory();
    }

    /** {@link FAAppProvider#KUGOU} inside a music host, else {@link FAAppProvider#FANXING}. */
    public static int getHostType() {
        return AppEnv.isKugouOrKuwo() ? FAAppProvider.KUGOU : FAAppProvider.FANXING;
    }
}
