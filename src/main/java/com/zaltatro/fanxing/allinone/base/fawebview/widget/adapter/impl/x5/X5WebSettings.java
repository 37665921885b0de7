/*
 * Wraps the X5 engine's WebSettings as IFAWebSettings, the engine-neutral settings type that
 * FAWebView2 hands out.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import com.tencent.smtt.sdk.WebSettings;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;

/**
 * The settings of an X5 web view.
 */
public class X5WebSettings implements IFAWebSettings {

    private final WebSettings settings;

    public X5WebSettings(WebSettings settings) {
        this.settings = settings;
    }
}
