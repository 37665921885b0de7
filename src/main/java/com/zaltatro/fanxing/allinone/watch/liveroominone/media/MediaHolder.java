package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 持有直播间媒体上下文的页面（派对房等），可以当作 {@link MediaContext} 把消息交给页面。
 */
public interface MediaHolder extends MediaContext {
}
