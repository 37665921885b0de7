package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveTitleNoticeMsg;

/**
 * 带称号进房的回答：进房文案、礼物图与文字颜色（即称号进房消息的内容）。
 */
public class TitleEnterMsgEntity extends LiveTitleNoticeMsg.Content implements BaseResponse {
}
