package com.zaltatro.fanxing.allinone.common.storage;

/** 宿主未另行提供时使用的存储帮助类，行为与 {@link StorageHelper} 相同。 */
public class DefaultStorageHelper extends StorageHelper {
    public DefaultStorageHelper() {
    }
}
