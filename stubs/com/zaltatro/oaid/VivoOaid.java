// Stand-in for the maker's OAID library (com.zaltatro.oaid, not served by any registry): vivo's id
// provider is a system service of the vendor's ROM, which this device does not have, so no id is read.
package com.zaltatro.oaid;

public class VivoOaid {

    /** The OAID from the ROM's id provider; "" when the device has none. */
    public String getOaid() {
        return "";
    }
}
