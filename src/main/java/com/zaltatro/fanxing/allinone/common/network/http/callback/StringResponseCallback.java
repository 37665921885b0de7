package com.zaltatro.fanxing.allinone.common.network.http.callback;

/** The text callback under the name some requests give it (see ResponseCallback). */
public abstract class StringResponseCallback extends ResponseCallback {
}
