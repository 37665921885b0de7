/*
 * Lets other processes read the app's proxy decision through ContentProvider.call with method
 * "query", answering with a Bundle built from ProxyManager. An empty argument asks for the general
 * state; a non-empty one is a URL checked with shouldUseProxy and given its own headers, host and
 * port. The data methods only return null or 0.
 */
package com.zaltatro.fanxing.proxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

import org.apache.http.Header;

public class ProxyProvider extends ContentProvider {
    /**
     * The authority is AppConfig's package name plus a fixed suffix, computed once at class load;
     * CONTENT_URI is the authority's root.
     */
    public static final String AUTHORITY = AppConfig.getPackageName() + ".proxy.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "proxy", 0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A method other than "query" gets this empty Bundle back.
        Bundle result = new Bundle();
        if ("query".equals(method)) {
            String host;
            int port;
            if (TextUtils.isEmpty(arg)) {
                result.putBoolean("canUseProxy", ProxyManager.getInstance().isProxyEnabled());
                // With no URL, "" is passed to ProxyManager for host and port.
                host = ProxyManager.getInstance().getProxyHost("");
                port = ProxyManager.getInstance().getProxyPort("");
            } else {
                result.putBoolean("canUseProxy", ProxyManager.getInstance().shouldUseProxy(arg));
                // Header names become Bundle keys, so of two headers with one name only the later
                // value is kept; when ProxyManager returns null the "headers" key is absent.
                Header[] headers = ProxyManager.getInstance().appendHeaders(null, arg);
                if (headers != null) {
                    Bundle headerBundle = new Bundle();
                    for (Header header : headers) {
                        headerBundle.putString(header.getName(), header.getValue());
                    }
                    result.putBundle("headers", headerBundle);
                }
                host = ProxyManager.getInstance().getProxyHost(arg);
                port = ProxyManager.getInstance().getProxyPort(arg);
            }
            // Both branches set host and port, so every "query" result carries canUseProxy, host
            // and port.
            result.putString("host", host);
            result.putInt("port", port);
        }

        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
