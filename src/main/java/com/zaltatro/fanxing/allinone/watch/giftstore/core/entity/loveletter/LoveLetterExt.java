package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.loveletter;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The letter a love-letter gift carries: to whom, from whom, and its text.
 */
public class LoveLetterExt implements BaseEntity {
    public String receiver = "";
    public String author = "";
    public String content = "";
}
