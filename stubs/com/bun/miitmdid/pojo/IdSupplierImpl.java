// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): there is no device
// id service on this device, so InitSdk answers "device not supported".
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * The supplier of a device without ids: unsupported, with an empty OAID.
 */
public class IdSupplierImpl implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }
}
