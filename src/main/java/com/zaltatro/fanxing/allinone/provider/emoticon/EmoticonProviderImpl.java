package com.zaltatro.fanxing.allinone.provider.emoticon;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper;

/** The host's emoticon provider (LiveAppDelegate#getEmoticonProvider). */
public class EmoticonProviderImpl implements EmoticonHelper {
}
