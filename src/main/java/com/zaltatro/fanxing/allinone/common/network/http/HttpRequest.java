/*
 * Each public method ends in send with a method, URL, optional headers, body bytes and content
 * type: GET variants append the parameters as a query, POST variants turn parameters or an entity
 * into bytes first. send moves the URL's path and query onto the base address, writes the body,
 * reads status, headers and text, then calls onSuccess for 2xx and onFailure otherwise. No state
 * is kept between requests.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends an HTTP request on the calling thread and tells the callback of the answer on that thread
 * (callers run it off the main thread). The app's servers can't be had here: a request goes to the
 * base address of the system property "fanxing.net.base" (by default http://127.0.0.1:8080) with
 * its own path and query.
 */
public class HttpRequest {
    /**
     * Read anew in every resolve call, so changing it redirects later requests.
     */
    public static final String BASE_ADDRESS_PROPERTY = "fanxing.net.base";
    private static final String DEFAULT_BASE_ADDRESS = "http://127.0.0.1:8080";
    /**
     * Applies to connecting and to each read; a timeout is an IOException and ends in onFailure.
     */
    private static final int TIMEOUT_MS = 15000;

    public static void get(String url, ResponseCallback callback) {
        send("GET", url, null, null, null, callback);
    }

    public static void get(Context context, String url, RequestParams params, ResponseCallback callback) {
        send("GET", withQuery(url, params), null, null, null, callback);
    }

    public static void request(Context context, String url, Header[] headers, RequestParams params, ResponseCallback callback) {
        send("GET", withQuery(url, params), headers, null, null, callback);
    }

    public static void requestWithoutContext(String url, RequestParams params, ResponseCallback callback) {
        send("GET", withQuery(url, params), null, null, null, callback);
    }

    /** Posts the parameters as a form. */
    public static void post(String url, RequestParams params, ResponseCallback callback) {
        // Null params still post an empty body with the form content type, since an empty array is
        // not null.
        byte[] body = params != null ? utf8(params.toString()) : new byte[0];
        send("POST", url, null, body, "application/x-www-form-urlencoded", callback);
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType, ResponseCallback callback) {
        post(context, url, null, entity, contentType, callback);
    }

    public static void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
                            ResponseCallback callback) {
        // The entity is copied into memory before connecting, so a failed writeTo calls onFailure
        // with status 0 and nothing is sent; a null entity posts an empty body.
        byte[] body;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (entity != null) {
                entity.writeTo(out);
            }
            body = out.toByteArray();
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(0, null, null, e);
            }
            return;
        }
        send("POST", url, headers, body, contentType, callback);
    }

    private static String withQuery(String url, RequestParams params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // For "/a?x=1" and params "y=2" this gives "/a?x=1&y=2"; for "/a" it gives "/a?y=2".
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /** The URL's path and query on the base address. */
    static String resolve(String url) {
        // One trailing slash is cut from the base. A url with "://" keeps only what follows its
        // host, so a path "/v1/x?y=1" after the host gives base + "/v1/x?y=1" and no slash after
        // the host gives the base alone; "v1/x" without a scheme gives base + "/v1/x".
        String base = System.getProperty(BASE_ADDRESS_PROPERTY, DEFAULT_BASE_ADDRESS);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return base + (url.startsWith("/") ? url : "/" + url);
        }
        int pathStart = url.indexOf('/', scheme + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static void send(String method, String url, Header[] headers, byte[] body, String contentType,
                             ResponseCallback callback) {
        HttpURLConnection connection = null;
        // Stays 0 when the failure comes before a response code, including a malformed URL, which
        // HttpCallbacks.StringCallback treats as a network error.
        int status = 0;
        Header[] responseHeaders = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Header header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (body != null) {
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(body);
                // The body must be written before getResponseCode, which sends the request and
                // reads the status line.
                os.close();
            }
            status = connection.getResponseCode();
            responseHeaders = headersOf(connection);
            // getInputStream throws for codes of 400 and up, so the error stream is read instead;
            // it may be null, giving "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in != null ? new String(readAll(in), "UTF-8") : "";
            if (callback == null) {
                return;
            }
            // Any other code, such as 304 or 404, goes to onFailure with the text and an
            // IOException "HTTP <code>".
            if (status >= 200 && status < 300) {
                callback.onSuccess(status, responseHeaders, text);
            } else {
                callback.onFailure(status, responseHeaders, text, new IOException("HTTP " + status));
            }
        } catch (IOException e) {
            if (callback != null) {
                // status and responseHeaders keep what was read before the failure: a read timeout
                // on the body after a 200 reports onFailure(200, headers, null, e).
                callback.onFailure(status, responseHeaders, null, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line comes back under a null key and is skipped; a header with several
            // values gives one Header per value.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    list.add(new BasicHeader(entry.getKey(), value));
                }
            }
        }
        return list.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
