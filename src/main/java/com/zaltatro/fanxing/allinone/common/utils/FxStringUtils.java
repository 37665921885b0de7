package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 文本工具的另一个名字，与 StringUtils2 相同
 */
public class FxStringUtils extends StringUtils2 {
}
