// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): there is no device
// id service on this device, so InitSdk answers "device not supported".
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
