package com.qq.e.comm.plugin.canvas.adapter;

import com.tencent.ad.tangram.canvas.resource.AdResourceAdapter;

/**
 * Registered with the tangram canvas library by AdapterInitializer; the canvas needs no resources of the app.
 */
public class ResourceAdapter implements AdResourceAdapter {
}
