package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util;

/**
 * The user page's name for {@link com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils}.
 */
public class RichLevelUtils extends com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils {
}
