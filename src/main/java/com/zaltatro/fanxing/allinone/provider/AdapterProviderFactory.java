package com.zaltatro.fanxing.allinone.provider;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;

/**
 * Registers the app's adapter provider: {@link AdapterProvider#getInstance()} finds the app's
 * {@link FAAppProvider.AppFactory} through it.
 */
public class AdapterProviderFactory {

    public static AdapterProvider.AdapterProviderApi create() {
        return FAAppProvider.getFactory();
    }
}
