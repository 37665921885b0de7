/*
 * Response type for S2SSRequest that adds nothing to AbstractResponse's connection handling.
 */
package com.qq.e.comm.net.rr;

import java.net.HttpURLConnection;

public class S2SSResponse extends AbstractResponse {
    public S2SSResponse(HttpURLConnection conn) {
        super(conn);
    }
}
