package com.zaltatro.fanxing.allinone.watch.connectmic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 连麦的配置，加载完成后交给 ConnectMicCallback#onConfigLoaded。
 */
public class ConnectMicConfigEntity implements BaseResponse {
}
