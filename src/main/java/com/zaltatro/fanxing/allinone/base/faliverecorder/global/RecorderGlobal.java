package com.zaltatro.fanxing.allinone.base.faliverecorder.global;

import com.zaltatro.fanxing.allinone.base.facore.app.ContextProvider;

/**
 * What the recorder modules share across the process: where they get the app's context from.
 */
public class RecorderGlobal {

    public static final ContextProvider contextProvider = new ContextProvider();

    private RecorderGlobal() {
    }
}
