/*
 * Holds a single boolean flag; when it is never set it stays false, which reads as no sensitive
 * words.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 敏感词检测结果：result 为 true 时文本含敏感词
 */
public class MPSensitiveDetectResultEntity implements BaseResponse {
    public boolean result;
}
