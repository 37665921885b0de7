// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): a request whose
// response is read as plain text.
package com.qq.e.comm.net.rr;

import java.net.HttpURLConnection;

public class PlainRequest extends AbstractRequest {

    /** Method code 2 is POST; any other code is GET. */
    public PlainRequest(String url, int methodCode, byte[] postData) {
        super(url, methodCode == 2 ? Method.POST : Method.GET, postData);
    }

    @Override
    public Response initResponse(HttpURLConnection connection) {
        return new AbstractResponse(connection) {
        };
    }
}
