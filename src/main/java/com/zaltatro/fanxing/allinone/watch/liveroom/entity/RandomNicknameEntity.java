package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The random nicknames offered to the user; grayUser 2: the user is outside the offer.
 */
public class RandomNicknameEntity implements BaseResponse {
    public int grayUser;
    public List<String> nickNamelist;
}
