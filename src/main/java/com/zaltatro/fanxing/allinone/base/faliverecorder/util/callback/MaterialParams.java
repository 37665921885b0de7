package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * The options that go with a material to load on the avatar; the delegates hand it on as it is.
 */
public class MaterialParams {
}
