package com.zaltatro.fanxing.allinone.watch.vote;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A vote of a live room as its entry shows it; Options are its choices with their votes.
 */
public class VoteEnterEntity implements BaseEntity {

    public static class Options implements BaseEntity {
        public String optionContent = "";
        public long voteCount;
    }
}
