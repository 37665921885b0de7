/*
 * Application entry that passes a flags value and the FxApplication class name to the Tinker
 * loader's base class, which carries out the app-level setup.
 */
package com.zaltatro.fanxing.common.base;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 *  Tinker 级 Application ，通过 FxApplication 实现应用级初始化
 */
public class FxTinkerApplication extends TinkerApplication {

    public FxTinkerApplication() {
        super(15, "com.zaltatro.fanxing.common.base.FxApplication");
    }

}
