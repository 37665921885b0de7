package com.zaltatro.fanxing.allinone.watch.stardiamond.helper;

/**
 * The user page's name for {@link com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils}.
 */
public class StarDiamondUtils extends com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils {
}
