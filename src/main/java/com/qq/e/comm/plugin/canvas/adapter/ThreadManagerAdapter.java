package com.qq.e.comm.plugin.canvas.adapter;

import com.tencent.ad.tangram.thread.AdThreadManagerAdapter;

/**
 * Registered with the tangram canvas library by AdapterInitializer; the canvas posts its work on threads of its own.
 */
public class ThreadManagerAdapter implements AdThreadManagerAdapter {
}
