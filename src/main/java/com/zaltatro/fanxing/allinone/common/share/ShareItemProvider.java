/*
 * Supplies the main and side share item lists for a panel, and says whether sharing is possible
 * now.
 */
package com.zaltatro.fanxing.allinone.common.share;

import java.util.List;

/**
 * 给分享面板提供渠道
 */
public interface ShareItemProvider {

    List<ShareItem> getShareItems();

    /** 侧边分享栏的渠道 */
    List<ShareItem> getSideShareItems();

    /** 当前是否可以分享 */
    boolean isAvailable();
}
