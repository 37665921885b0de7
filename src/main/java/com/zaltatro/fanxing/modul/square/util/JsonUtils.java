package com.zaltatro.fanxing.modul.square.util;

/**
 * The square module's JSON helper under another name; its conversions come from
 * {@link com.zaltatro.fanxing.allinone.json.JsonUtils}.
 */
public class JsonUtils extends com.zaltatro.fanxing.allinone.json.JsonUtils {
}
