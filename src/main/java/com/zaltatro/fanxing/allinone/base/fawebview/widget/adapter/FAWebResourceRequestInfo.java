package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import android.net.Uri;

/**
 * A resource request of a web page, whichever engine made it.
 */
public interface FAWebResourceRequestInfo {

    Uri getUrl();

    boolean isMainFrame();
}
