// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the router to the
// optional modules of its plug-in core. No module is loaded, so every API is answered by the
// default stand-in where it has one, null otherwise.
package com.qq.e.comm.plugin.router;

public class PublicApiHelper {

    private static final DefaultApiImpl DEFAULT_API = new DefaultApiImpl();

    public static <T> T getModuleApi(Class<T> apiClass) {
        if (apiClass != null && apiClass.isInstance(DEFAULT_API)) {
            return apiClass.cast(DEFAULT_API);
        }
        return null;
    }
}
