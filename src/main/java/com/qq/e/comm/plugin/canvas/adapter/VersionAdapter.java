package com.qq.e.comm.plugin.canvas.adapter;

import com.tencent.ad.tangram.version.AdVersionAdapter;

/**
 * Registered with the tangram canvas library by AdapterInitializer; the canvas asks for no version details.
 */
public class VersionAdapter implements AdVersionAdapter {
}
