// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): a response of its
// network layer.
package com.qq.e.comm.net.rr;

import java.io.IOException;

public interface Response {

    /** The HTTP status, or -1 when the server gave none. */
    int getStatusCode();

    String getStringContent() throws IOException;

    void close();
}
