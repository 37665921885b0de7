// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the result
// callback of its network layer.
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

public interface NetworkCallBack {

    void onResponse(Request request, Response response);

    void onException(Exception e);
}
