/*
 * An immutable event that carries one URL, set in the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.capture.event;

/**
 * 分享链接已生成：url 为要分享（并画进二维码）的地址
 */
public class ShareUrlEvent {

    public final String url;

    public ShareUrlEvent(String url) {
        this.url = url;
    }
}
