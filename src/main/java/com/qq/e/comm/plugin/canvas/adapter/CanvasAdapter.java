/*
 * Supplies canvas settings: the queue length is read from the SDK setting
 * canvas_json_queue_length, with 5 as the default, and show always returns null.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.ad.tangram.b;
import com.tencent.ad.tangram.canvas.AdCanvasAdapter;

import java.lang.ref.WeakReference;

public class CanvasAdapter implements AdCanvasAdapter {

    @Override
    public int getQueueLength(WeakReference<Context> contextRef) {
        return GDTADManager.getInstance().getSM().getInteger("canvas_json_queue_length", 5);
    }

    @Override
    public b show(Params params) {
        return null;
    }
}
