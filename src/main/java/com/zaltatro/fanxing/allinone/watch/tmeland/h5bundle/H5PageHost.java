/*
 * Minimal page abstraction the bundle loader needs: read a URL, load a URL and get a Context.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

import android.content.Context;

/**
 * 可以支持h5Bundle渲染的WebView抽象
 */
public interface H5PageHost {

    String getUrl();

    void loadUrl(String url);

    Context getContext();
}
