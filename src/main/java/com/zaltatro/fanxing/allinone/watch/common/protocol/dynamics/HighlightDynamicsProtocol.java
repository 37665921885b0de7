package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.NewestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * The highlight list of a star (starKugouId) under a filter tag, all kinds of content: NewestProtocol
 * under the name that the dynamics list uses.
 */
public class HighlightDynamicsProtocol extends NewestProtocol {

    public HighlightDynamicsProtocol(Context context) {
        super(context);
    }

    public void request(boolean firstPage, int page, long starKugouId, int highLightFilter, RequestCallback callback) {
        request(firstPage, page, starKugouId, highLightFilter, false, callback);
    }
}
