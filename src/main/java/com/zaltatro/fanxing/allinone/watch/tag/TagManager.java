package com.zaltatro.fanxing.allinone.watch.tag;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The live tags (labels of rooms and stars), loaded once a start.
 */
public class TagManager extends ConfigLoader {
    private static final TagManager INSTANCE = new TagManager();

    private TagManager() {
        super("/mfx/tag/list");
    }

    public static TagManager getInstance() {
        return INSTANCE;
    }
}
