package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房当前的玩法信息（play/getPlayInfo 的返回）。
 */
public class PrCommonGameInfoEntity implements BaseResponse {
}
