package com.zaltatro.fanxing.allinone.base.facore.utils;

import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;

/**
 * The JSON helper under another name; its members come from {@link JsonParser}.
 */
public class JsonUtils extends JsonParser {
}
