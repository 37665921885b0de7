package com.zaltatro.common.network.retry;

/**
 * One try of a request: its url, the HTTP status it got and how long it took (ms).
 */
public class RetryRecord {
    public String url;
    public int statusCode;
    public long costTime;
}
