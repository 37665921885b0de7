/*
 * Supplies share channels to a panel: all of them, one by type, or several by type. It also passes
 * the host page's activity results on, so channels can get SDK results.
 */
package com.zaltatro.fanxing.allinone.common.share;

import android.content.Intent;

import java.util.List;

/**
 * 给分享面板提供 {@link ShareChannel} 渠道，并把宿主页面的 onActivityResult 交给渠道
 */
public interface ShareChannelProvider {

    boolean isAvailable();

    List<ShareChannel> getChannels();

    /** 渠道类型对应的渠道，没有时为null */
    ShareChannel getChannel(int shareType);

    List<ShareChannel> getChannelsByType(int... shareTypes);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    List<ShareChannel> getLegacyChannels();
}
