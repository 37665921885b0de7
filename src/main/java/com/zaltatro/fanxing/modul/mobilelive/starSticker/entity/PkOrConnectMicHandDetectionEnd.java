package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

// 通知停止手势识别
public class PkOrConnectMicHandDetectionEnd implements BaseResponse {
}
