// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the plug-in
// manager. The plug-in ships in the app itself, so it loads the plug-in's factory by its class
// name, once; without the plug-in there is no factory.
package com.qq.e.comm.managers.plugin;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public class PM {

    static final String PLUGIN_FACTORY_CLASS = "com.qq.e.comm.plugin.POFactoryImpl";

    private POFactory factory;
    private boolean tried;

    /** Null when the plug-in cannot be loaded. */
    public synchronized POFactory getPOFactory() {
        if (!tried) {
            tried = true;
            try {
                Class<?> factoryClass = Class.forName(PLUGIN_FACTORY_CLASS);
                factory = (POFactory) factoryClass.getMethod("getInstance").invoke(null);
            } catch (Throwable t) {
                GDTLogger.e("load plugin factory error", t);
            }
        }
        return factory;
    }
}
