/*
 * Receives a result as two lists: Uris and file path strings.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

import android.net.Uri;

import java.util.List;

public interface UriResultCallback {
    void onResult(List<Uri> uriList, List<String> pathList);
}
