/*
 * A single refresh hook that takes and returns no data.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

public interface SelectionRefreshListener {
    void refresh();
}
