package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

// 通知开启手势识别
public class PkOrConnectMicHandDetectionStart implements BaseResponse {
}
