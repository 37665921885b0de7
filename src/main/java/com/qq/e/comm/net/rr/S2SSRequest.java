/*
 * Builds a POST request for a given URL and body, and wraps each connection's reply as an
 * S2SSResponse.
 */
package com.qq.e.comm.net.rr;

import java.net.HttpURLConnection;

public class S2SSRequest extends AbstractRequest {
    public S2SSRequest(String url, byte[] bodyData) {
        super(url, Request.Method.POST, bodyData);
    }

    @Override
    public Response initResponse(HttpURLConnection connection) {
        return new S2SSResponse(connection);
    }
}
