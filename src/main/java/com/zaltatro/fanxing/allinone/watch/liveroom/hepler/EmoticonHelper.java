package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 宿主提供的表情资源（LiveAppDelegate#getEmoticonProvider），由宿主的表情模块实现。
 */
public interface EmoticonHelper {
}
