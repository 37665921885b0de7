/*
 * Feature that supplies a view for a context, can be started and receives varargs events.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewFeature extends ExternalFeature {
    ViewGroup createView(Context context);

    void start();

    void dispatchEvent(Object... obj);
}
