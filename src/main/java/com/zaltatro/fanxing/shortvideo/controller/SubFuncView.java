/*
 * View contract for a sub-function: show or hide, readiness, a linked RecordPage, a content view,
 * and text, hint and enabled state, which setInfo sets at once.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.view.View;

public interface SubFuncView extends IController {
    void setShowing(boolean show);

    boolean isReady();

    void setPage(RecordPage page);

    void setContentView(View view);

    void setInfo(boolean enabled, String text, String hint);

    void setHint(String hint);

    void clear();

    void setText(String hint);

    void setEnabled(boolean enabled);

    String getText();
}
