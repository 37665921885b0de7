package com.zaltatro.fanxing.dynamic.loader;

/**
 * Native libraries shipped inside dynamic plug-ins: the plug-in that holds the library and the
 * file name inside its native-libs directory. NativeLibLoader loads them with System.load.
 * The plug-in and file names are this project's choice; no source for them was found.
 */
public enum FAPluginSO {

    LIB_P2P("p2psdk", "libxnet.so"),
    LIB_WEB_RTC("webrtc", "libjingle_peerconnection_so.so");

    private final String plugin;
    private final String name;

    FAPluginSO(String plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    /** Name under which LoadedPluginManager knows the plug-in. */
    public String getPlugin() {
        return plugin;
    }

    /** File name of the library, with the lib prefix and .so suffix. */
    public String getName() {
        return name;
    }
}
