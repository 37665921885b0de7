/*
 * Lists the share items that can be used.
 */
package com.zaltatro.fanxing.allinone.common.share;

import java.util.List;

/**
 * 管理可用的分享渠道
 */
public interface ShareManager {

    List<ShareItem> getShareItems();
}
