package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect;

/**
 * The init callback as the detection side names it.
 */
public interface InitCallback extends com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback {
}
