// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.views.canvas.components.appbutton;

import android.util.Pair;

import com.tencent.ad.tangram.canvas.download.IAdDownloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the downloads of a canvas's app buttons: the last status and progress of each url.
 */
public class AdAppDownloadManager implements IAdDownloader.Callback {

    private final Map<String, int[]> mStates = new HashMap<>();

    @Override
    public synchronized void onDownloadStatusChanged(int status, int progress, Pair<String, String> urlAndPkg, String appName) {
        if (urlAndPkg != null && urlAndPkg.first != null) {
            mStates.put(urlAndPkg.first, new int[]{status, progress});
        }
    }

    @Override
    public synchronized void onDownloadProgressUpdate(List<Object> tasks, List<Pair<String, String>> urlAndPkgs) {
        if (urlAndPkgs == null) {
            return;
        }
        for (Pair<String, String> urlAndPkg : urlAndPkgs) {
            int[] state = urlAndPkg == null ? null : mStates.get(urlAndPkg.first);
            if (state == null && urlAndPkg != null && urlAndPkg.first != null) {
                mStates.put(urlAndPkg.first, new int[]{-1, 0});
            }
        }
    }
}
