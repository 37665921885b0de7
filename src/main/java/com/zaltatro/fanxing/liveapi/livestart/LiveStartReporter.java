/*
 * Adds no members of its own; it is DetectConfig under another name.
 */
package com.zaltatro.fanxing.liveapi.livestart;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;

public interface LiveStartReporter extends DetectConfig {
}
