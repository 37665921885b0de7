/*
 * Static helpers that pass a SeamlessPlayerClient between screens through a Bundle and tidy it up
 * afterwards. putLinkManager stores the client as a binder under the "link_manager" key.
 * getLinkManager reads that binder back and wraps it, or falls back to a new client with its own
 * local player. extractFileName derives a proxy key from a source path, and release clears
 * listeners before releasing, but only for clients in seamless mode.
 */
package com.zaltatro.fanxing.allinone.watch.nft.link;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerListeners;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

public class LinkManagerHelper {
    public static SeamlessPlayerClient getLinkManager(Bundle bundle) {
        if (bundle != null) {
            IBinder binder = bundle.getBinder("link_manager");
            // A missing or dead binder falls back to a fresh local-player client, so the caller
            // always gets a non-null client.
            if (binder != null && binder.isBinderAlive()) {
                // When the binder is in this process, asInterface returns the stored client
                // itself, so the new wrapper forwards to it in remote mode.
                return new SeamlessPlayerClient(IPlayerService.Stub.asInterface(binder));
            }
        }

        return new SeamlessPlayerClient(FanxingAppFacade.getApplication());
    }

    public static Bundle putLinkManager(Bundle bundle, SeamlessPlayerClient playerClient) {
        if (bundle == null) {
            // A null bundle is replaced, so callers must use the return value, not the argument.
            bundle = new Bundle();
        }

        bundle.putBinder("link_manager", playerClient);

        return bundle;
    }

    public static String extractFileName(String dataSource) {
        if (TextUtils.isEmpty(dataSource)) {
            return "";
        }
        try {
            // For "a/b/clip.mp4" this keeps "clip.mp4"; with no slash, lastIndexOf gives -1 and
            // the whole string is kept.
            String fileNameWithSuffix = dataSource.substring(dataSource.lastIndexOf("/")+1);
            // Cuts at the last dot, giving "clip"; a name with no dot makes lastIndexOf return -1,
            // substring throws, and the catch leads to an empty result.
            return fileNameWithSuffix.substring(0, fileNameWithSuffix.lastIndexOf("."));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    public static void release(SeamlessPlayerClient playerClient) {
        if (playerClient != null) {
            // Only clients holding their own local player are released; a client that forwards to
            // a remote service is left untouched.
            if (playerClient.isSeamlessMode()) {
                clearListeners(playerClient);
                playerClient.release();
            }
        }
    }

    public static void clearListeners(SeamlessPlayerClient playerClient) {
        if (playerClient != null) {
            // Each cast selects one setListener overload, and null detaches that listener type.
            playerClient.setListener((PlayerListeners.OnPreparedListener) null);
            playerClient.setListener((PlayerListeners.OnCompletionListener) null);
            playerClient.setListener((PlayerListeners.OnBufferingListener) null);
            playerClient.setListener((PlayerListeners.OnSeekCompleteListener) null);
            playerClient.setListener((PlayerListeners.OnErrorListener) null);
            playerClient.setListener((PlayerListeners.OnFirstFrameListener) null);
            playerClient.setListener((PlayerListeners.OnInfoListener) null);
        }
    }
}
