// Stand-in for the maker's OAID library (com.zaltatro.oaid, not served by any registry): OPPO's id
// service is a system service of the vendor's ROM, which this device does not have, so no id is read.
package com.zaltatro.oaid;

import android.content.Context;

public class OppoOaid {

    /** Would bind the ROM's id service; there is none here. */
    public void init(Context context) {
    }

    /** The OAID from the ROM's id service; "" when the device has none. */
    public String getOaid(Context context) {
        return "";
    }
}
