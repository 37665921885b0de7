package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import java.io.File;

/**
 * Supplies a File on demand; VideoRecorder.initialize takes one of these providers.
 */
public interface OutputFileProvider {
    File getOutputFile();
}
