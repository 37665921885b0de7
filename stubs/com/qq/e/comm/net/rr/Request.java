// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): a request of its
// network layer.
package com.qq.e.comm.net.rr;

import java.net.HttpURLConnection;

public interface Request {

    enum Method {
        GET, POST
    }

    String getUrl();

    Method getMethod();

    byte[] getPostData();

    /** Wraps the connection once it is open; the response reads from it. */
    Response initResponse(HttpURLConnection connection);
}
