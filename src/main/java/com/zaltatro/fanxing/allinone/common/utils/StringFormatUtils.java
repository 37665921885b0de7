package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 文本工具的另一个名字，与 StringUtils2 相同
 */
public class StringFormatUtils extends StringUtils2 {

    /** 显示用的文字：null 为空串，转义的换行还原 */
    public static String format(String text) {
        return toDisplayText(text);
    }
}
