// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): an event that the
// plug-in reports to an ad object.
package com.qq.e.comm.adevent;

public class ADEvent {

    /** The load failed; the parameters are the error code and message. */
    public static final int EVENT_ERROR = 2;

    private final int type;
    private final Object[] params;

    public ADEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public Object[] getParas() {
        return params;
    }
}
