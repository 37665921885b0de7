// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the base of
// its network requests.
package com.qq.e.comm.net.rr;

public abstract class AbstractRequest implements Request {

    private final String url;
    private final Method method;
    private final byte[] postData;

    public AbstractRequest(String url, Method method, byte[] postData) {
        this.url = url;
        this.method = method;
        this.postData = postData;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public byte[] getPostData() {
        return postData;
    }
}
