package com.zaltatro.fanxing.allinone.watch.vote;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * A vote with its result: the subject, how many options one may choose (checkedNum), the options
 * with their votes and the total of the votes.
 */
public class VoteDetailEntity implements BaseResponse {
    public String subject = "";
    public int checkedNum;
    public long voteTotal;
    public List<VoteEnterEntity.Options> options;
}
